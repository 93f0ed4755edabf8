/*
 * Shows the signed-in user's own profile in the substance style. It plugs its toolbar, title,
 * layout and menu ids into the hooks of BaseMyProfileFragment. When the profile arrives, it
 * switches the flipper to its content, fills the title layout, and then builds the lists and
 * pager. A logout menu item signs the user out and returns to the home page; other items go to the
 * base class.
 */
package com.ralvevex.app12931.fragment.profile.myprofile.substance

import android.view.MenuItem

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.model.account.AppProfile
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceTitleLayout
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    companion object {
        /**
         * Arguments are set through the factory so that Android can restore them when it
         * re-creates the fragment with its no-argument constructor; focusTab is packed by the base
         * class helper.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")

        // Switches the flipper to its content child before the views inside it are filled in.
        displayViewFlipperContentChild()

        substanceTitleLayout.apply {
            setTitle(appProfile.getFullName())
            setLocation(getLocation(appProfile))
            initUserAvatar(imageView, appProfile.getImageName())
            // Title, location and avatar are all set before the layout is made collapsible.
            setCollapsible(true)
        }

        // Keep this order: the recycler is set up from the profile, the pager adapter is created,
        // and only then are the adapters and the view pager initialised.
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout runs goLogOut before goHomePage, then returns true so the menu event counts as
        // consumed; every other item falls through to the superclass.
        if (item.itemId == R.id.menu_item_logout) {
            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_profile_substance
    }

    override fun getMenuId(): Int {
        return R.menu.menu_fragment_profile_substance
    }

}
