/*
 * Hosts a login or sign-in screen in a child container and uses a screen code from its arguments
 * to decide where to go once login completes. onStart reads that code, which defaults to my
 * settings, and installs a UserLoginFragment that reports back through onLoginCompleted. Leaving
 * means popping the activity back stack through the entry named TAG, which is allowed only while
 * mIsAbleToPopFragment is true, between onResume and onSaveInstanceState. On resume the fragment
 * removes itself at once if an account already exists, or if the app is private and a login or
 * sign-in screen was asked for.
 */
package com.ralvevex.app12931.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    companion object {
        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * These codes choose the follow-up in onLoginCompleted and are also passed to
         * UserLoginFragment.
         */
        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        fun newLoginInstance(): MyAccountFragment = newInstance(SHOW_LOGIN)

        fun newSignInInstance(): MyAccountFragment = newInstance(SHOW_SIGN_IN)

        fun newEditProfileInstance(): MyAccountFragment = newInstance(SHOW_EDIT_PROFILE)

        fun newMySettingsInstance(): MyAccountFragment = newInstance(SHOW_MY_SETTINGS)

        private fun newInstance(screenToShow: Int): MyAccountFragment {
            val fragment = MyAccountFragment()
            val args = Bundle()
            args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * True only from onResume until onSaveInstanceState, because the fragment manager rejects
     * back-stack changes after state is saved; while it is false, popFragment silently does
     * nothing.
     */
    private var mIsAbleToPopFragment = false

    private var mMenuController: MenuController? = null
    private var mRoot: View? = null
    private var mActivity: AppCompatActivity? = null
    private var mScreenToShow: Int = 0

    /**
     * For example, SHOW_EDIT_PROFILE (2) gives false even in a private app, while SHOW_LOGIN (0)
     * gives true there. This needs mMenuController, which is set in onAttach.
     */
    private val isPrivateAppAndLoginScreen: Boolean
        get() {
            val appConfig = mMenuController!!.appConfigStorage
            return appConfig.isPrivateApp && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
        // The root stays hidden until onStart has installed the child login screen.
        manageRootVisibility(false)
        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // A missing key falls back to SHOW_MY_SETTINGS. The code is read before showUserLogin,
        // which passes it to the child.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)
        showUserLogin()
        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        mIsAbleToPopFragment = true
        // The flag is set first so this pop actually happens. A signed-in user therefore never
        // sees the login screen, whichever code was requested.
        if (mMenuController!!.accountManager.isAccountExist || isPrivateAppAndLoginScreen) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        // The pop comes before navigation, so the settings screen is not stacked above this
        // fragment; if popping is not allowed yet, only the navigation happens.
        popFragment()
        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()
        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        val fragment = UserLoginFragment.newInstance(mScreenToShow, this)
        // The commit runs immediately and is allowed after state is saved, since onStart can run
        // when the state is already saved.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")
        // For example, SHOW_EDIT_PROFILE (2) pops this fragment and then opens edit profile, while
        // any unknown code just pops.
        when (mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> popFragment()
            SHOW_EDIT_PROFILE -> showEditProfile()
            SHOW_MY_SETTINGS -> showMySettings()
            else -> popFragment()
        }
        // The device token is registered after every login, whichever screen follows.
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")
        if (mIsAbleToPopFragment) {
            // The inclusive flag removes the entry named TAG along with every entry above it.
            mActivity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackPressed(): Boolean {
        // On a private app's login or sign-in screen, back press never leads to the home page, and
        // the false result leaves handling to the caller.
        if (isPrivateAppAndLoginScreen) {
            return false
        }
        mMenuController?.navigationController?.goHomePage()
        return true
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
