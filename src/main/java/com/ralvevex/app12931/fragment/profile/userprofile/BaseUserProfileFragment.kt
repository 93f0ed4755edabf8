/*
 * Shared base for screens that show another user's profile. The user id goes through the arguments
 * Bundle and is read back by getBundleData. initPresenter builds the presenter, and
 * requestProfileData asks it for that id. Subclasses must pass the received profile to
 * getUserModel, because the send-message click handler reads it.
 */
package com.ralvevex.app12931.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.profile.BaseProfileFragment
import com.ralvevex.app12931.model.account.usermodel.fromUserProfile
import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    companion object {
        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        /**
         * Stores the id under the private key that getBundleData reads back.
         */
        fun getArgumentsBundle(userId: Int): Bundle {
            return Bundle().apply { putInt(USER_ID_EXTRA, userId) }
        }

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"
    }

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    private lateinit var presenter: BaseUserProfileContract.Presenter

    override fun getPresenter() = presenter

    /**
     * Stays 0 until getBundleData runs; Bundle.getInt also gives 0 when the key is absent.
     */
    private var userId: Int = 0
    /**
     * lateinit: reading it before getUserModel has stored a profile throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userProfile: UserProfile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Reads the delegated view once and uses the same reference to style it and to attach the
        // listener.
        val sendMessageBtn = sendMessageBtn
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        sendMessageBtn.setOnClickListener {
            // Reuse the existing conversation if there is one, otherwise start a new chat room
            val navigationController = menuController.navigationController
            val existedChatRoom = userProfile.getConversation()
            if (existedChatRoom != null) {
                navigationController.goExistedChatRoom(existedChatRoom)
            } else {
                navigationController.goInitialChatRoom(fromUserProfile(userProfile))
            }
        }
    }

    override fun getBundleData() {
        // arguments!! throws if the fragment was built without its factory bundle.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        // The presenter reports results back through this fragment as the contract View.
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun initTitle() {
        title = getString(R.string.USER_ACCOUNT)
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    /**
     * Stores the profile that the send-message handler reads; call it before that button can be
     * tapped.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

}
