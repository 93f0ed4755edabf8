/*
 * Hosts four child screens (sign-in, sign-up, forgot password and web social login) in one
 * container, R.id.login_fragment, and switches between them by showing one and hiding the rest.
 * onAttach takes the host activity as a MenuController, and onCreate asks its templates for the
 * child fragment instances, so onAttach must run first. onViewCreated picks the first screen from
 * the arguments bundle. After that, each navigation method builds one child transaction: the
 * target is added on its first visit and shown on later visits, and any other screen already added
 * is hidden. Added screens stay in the manager, so their state survives switching away and back.
 */
package com.ralvevex.app12931.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app12931.fragment.account.login.BaseSignInFragment
import com.ralvevex.app12931.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app12931.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard

import timber.log.Timber

class UserLoginFragment : Fragment(), LoginNavigationController {

    /**
     * Stays null until onAttach. If it is still null, every template lookup in onCreate yields
     * null.
     */
    private var mMenuController: MenuController? = null
    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null

    /**
     * Each child is created once in onCreate and reused for the fragment's lifetime. The
     * navigation methods dereference these fields with !!, so they expect onCreate to have filled
     * them.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null
    private var mBaseSignUpFragment: BaseSignUpFragment? = null
    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null
    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null

    companion object {

        val TAG: String = UserLoginFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * The listener is kept only in this field, not in the arguments bundle, so an instance the
         * system recreates from its arguments starts with it null and takes its parent fragment as
         * the listener instead. Only the screen number survives recreation.
         */
        fun newInstance(screenToShow:Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment {
            val fragment = UserLoginFragment()
            fragment.mOnLoginCompletedListener = onLoginCompletedListener
            val args = Bundle()
            args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = args;
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The listener given to newInstance wins. The parent fragment is consulted only when that
        // field is null. If neither is available, the three listener-taking screens are left null.
        val loginListener = mOnLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener
        if(loginListener != null) {
            mBaseSignInFragment = mMenuController?.loginTemplate?.getSignInFragment(loginListener)
            mBaseSignUpFragment = mMenuController?.mainTemplate?.getSignUpFragment(loginListener)
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.getWebSocialLoginFragment(loginListener)
        }
        // The forgot-password screen needs no listener, so it is requested even when no listener
        // was found.
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.getForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must contain R.id.login_fragment, the container every child screen
        // is added to.
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Without arguments this is null and matches no branch. The final else then opens login.
        // With 1, goSignIn runs and the sign-up screen appears.
        val screenType = arguments?.getInt(SCREEN_TO_SHOW_EXTRA, 0)

        // Only screen 1 opens sign-up; every other value falls back to the login screen
        if(screenType == 1) {
            goSignIn()
        } else if(screenType == 2) {
            goLogin()
        } else if(screenType == 3) {
            goLogin()
        } else if(screenType == 0) {
            goLogin()
        } else {
            goLogin()

        }
    }

    /**
     * Shows the sign-in screen under the SIGN_IN title and hides the other three.
     */
    override fun goLogin() {
        Timber.d("goLogin")
        activity?.hideKeyboard()

        // The !! requires the fragment to be attached to an activity when navigation is called.
        activity!!.setTitle(R.string.SIGN_IN)
        val transaction = childFragmentManager.beginTransaction()
        mBaseSignInFragment!!.apply {
            // On a first visit the screen is added with its TAG. Later visits show the same
            // instance instead of re-adding it, so it is not created again.
            if(isAdded) {
                transaction.show(this);
            } else {
                transaction.add(R.id.login_fragment, this, BaseSignInFragment.TAG)
            }
        }

        // Screens that were never added are skipped, so hiding never puts a fragment into the
        // manager.
        mBaseSignUpFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mBaseForgotPasswordFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mWebSocialLoginFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }
        // commit only schedules the transaction. The fragment manager applies it later on the main
        // thread, not before this call returns.
        transaction.commit()
    }

    /**
     * Despite its name, this shows the sign-up screen under the SIGN_UP title, using the same
     * add-or-show and hide-if-added steps as goLogin.
     */
    override fun goSignIn() {
        Timber.d("goSignIn")
        activity?.hideKeyboard()

        activity!!.setTitle(R.string.SIGN_UP)
        val transaction = childFragmentManager.beginTransaction()
        mBaseSignInFragment!!.apply {
            if(isAdded) {
                transaction.hide(this);
            }
        }

        mBaseSignUpFragment!!.apply {
            if(isAdded) {
                transaction.show(this)
            } else {
                transaction.add(R.id.login_fragment, this, BaseSignUpFragment.TAG)
            }
        }

        mBaseForgotPasswordFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mWebSocialLoginFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }
        transaction.commit()
    }

    /**
     * Shows the forgot-password screen. It leaves the activity title unchanged, so whatever title
     * the previous screen set remains.
     */
    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        activity?.hideKeyboard()

        val transaction = childFragmentManager.beginTransaction()
        mBaseSignInFragment!!.apply {
            if(isAdded) {
                transaction.hide(this);
            }
        }

        mBaseSignUpFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mBaseForgotPasswordFragment!!.apply {
            if(isAdded) {
                transaction.show(this)
            } else {
                transaction.add(R.id.login_fragment, this, BaseForgotPasswordFragment.TAG)
            }
        }

        mWebSocialLoginFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }
        transaction.commit()
    }

    /**
     * Shows the web social login screen. Like goForgetPassword, it keeps the current title.
     */
    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")
        activity?.hideKeyboard()

        val transaction = childFragmentManager.beginTransaction()
        mBaseSignInFragment!!.apply {
            if(isAdded) {
                transaction.hide(this);
            }
        }

        mBaseSignUpFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mBaseForgotPasswordFragment!!.apply {
            if(isAdded) {
                transaction.hide(this)
            }
        }

        mWebSocialLoginFragment!!.apply {
            if(isAdded) {
                transaction.show(this)
            } else {
                transaction.add(R.id.login_fragment, this, WebSocialLoginFragment.TAG)
            }
        }
        transaction.commit()
        // Passes the provider to the same reused instance on every call. Because commit only
        // schedules the transaction, this call can run before the screen has actually been added
        // on its first visit.
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }
}
