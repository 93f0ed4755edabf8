/*
 * Shows another user's profile in the blueberry style, under a collapsing toolbar. newInstance
 * wraps the user id with the base class bundle helper. When the profile arrives, it shows the
 * flipper content, sets the background drawable, stores the profile for the inherited send-message
 * button, and loads the avatar and full name.
 */
package com.ralvevex.app12931.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile
import com.ralvevex.app12931.model.account.userprofilemodel.fullName
import com.ralvevex.app12931.util.initCollapsingToolbar
import com.ralvevex.app12931.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    companion object {
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title is set directly on the plain toolbar, unlike the substance variants, which
        // write it into their custom toolbar layout.
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")

        displayViewFlipperContentChild()

        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Stores the profile before the views are filled, so the base class click handler can
        // start or reuse a chat.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.getImageName())
        // fullName is an extension on UserProfile.
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_blueberry
    }

}
