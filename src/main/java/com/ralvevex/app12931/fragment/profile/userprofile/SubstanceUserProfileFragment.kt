/*
 * Shows another user's profile in the substance style, with a custom toolbar and title layout.
 * newInstance wraps the user id with the base class bundle helper. When the profile arrives, it is
 * stored first for the send-message button, then the flipper content is shown and the name and
 * avatar are filled in.
 */
package com.ralvevex.app12931.fragment.profile.userprofile

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile
import com.ralvevex.app12931.model.account.userprofilemodel.fullName
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceTitleLayout
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    companion object {
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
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

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")

        // Stored before anything else, so the profile is set for the inherited send-message
        // handler even before the views change.
        getUserModel(userProfile)

        displayViewFlipperContentChild()

        // Only the name and avatar are set here; unlike the my-profile variant, no location is
        // shown and setCollapsible is not called.
        substanceTitleLayout.apply {
            setTitle(userProfile.fullName())
            initUserAvatar(imageView, userProfile.getImageName())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_substance
    }

}
