/*
 * Displays a profile in a collapsing-toolbar layout and fills its views when the base class
 * delivers an AppProfile. initToolbar sets up the collapsing toolbar and then registers an app-bar
 * offset listener. That listener shrinks the photo container when the bar is fully collapsed and
 * restores it on expanding, toggling the menu item to match. isPhotoHidden is shared between the
 * listener and animatePhotoContainer, so each transition starts only once. onMyProfileReceived
 * fills the header views, sets up the recycler and the view pager in sequence, and binds the
 * log-out and edit buttons to navigation.
 */
package com.ralvevex.app12931.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.model.account.AppProfile
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initCollapsingToolbar
import com.google.android.material.appbar.AppBarLayout
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)

    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    /**
     * True once the photo container has been scaled to zero, which keeps the listener from
     * restarting the same animation on every offset callback while the bar stays collapsed.
     */
    private var isPhotoHidden = false

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    // Hides the photo and shows the menu item once the toolbar is fully collapsed
    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // The offset is 0 when the bar is expanded and negative as it scrolls up, so the
                // ratio runs from 0 to 1; for example, an offset of -300 with a range of 600 gives
                // 0.5. A range of 0 yields NaN or infinity, which matches no branch.
                val offsetRatio = Math.abs(offset) / totalScrollRange.toFloat()
                if (offsetRatio == 1f && !isPhotoHidden) animatePhotoContainer(0f, true)
                else if (offsetRatio < 1f && isPhotoHidden) animatePhotoContainer(1f, false)
                else if (offsetRatio == 1f && isPhotoHidden) menuItem?.setVisible(true)
            }
        })
    }

    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate()
                .scaleX(scaleValue)
                .scaleY(scaleValue)
                .start()
        menuItem?.setVisible(visibility)
        // The flag always equals the menu item's visibility: a hidden photo means a visible menu
        // item.
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val editItem = menu.findItem(R.id.menu_item_edit)
        // Taps on the item's custom action view are routed to onOptionsItemSelected, so they act
        // like taps on the menu item itself.
        editItem.actionView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.getImageName())
        userNameTv.text = appProfile.getFullName()

        userLocationTv.text = getLocation(appProfile)

        initRecycler(appProfile)

        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        logOutProfileBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            // Log-out is requested first, and the home page is opened after it.
            navigationController.goLogOut()
            navigationController.goHomePage()
        }

        editProfileBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            navigationController.goEditProfile()
        }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(backgroundIv, appProfile.getBackgroundImage(), R.drawable.background_profile_toolbar)
    }

    override fun getLayoutId() = R.layout.fragment_my_profile_blueberry

    override fun getMenuId() = R.menu.menu_fragment_profile_blueberry

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370

        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            // The focus tab is stored in the arguments bundle, so it survives when the system
            // recreates the fragment.
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }

}
