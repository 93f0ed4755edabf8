/*
 * Runs a three-page login dialog (sign-up, login, forgot password) inside an AlertDialog whose
 * layout and progress buttons come from a subclass. onAttach must run first, because it sets
 * mBaseContract, which onCreateDialog and the subclass rely on. onCreateDialog then binds the
 * views, builds one validator group per page, creates the presenter and asks it for social login
 * types. Each button click checks only its own page's validators before passing the typed values
 * to the presenter. The presenter answers through the LoginDialogContact.View callbacks, which
 * update the progress buttons, show toasts, close the dialog, post a LogInEvent or swap the
 * fragment in flContent.
 */
package com.ralvevex.app12931.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.activity.base.BaseContract;
import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app12931.model.about.TermsOfUse;
import com.ralvevex.app12931.model.eventbus.login.LogInEvent;
import com.ralvevex.app12931.model.network.LoginTypeModel;
import com.ralvevex.app12931.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app12931.util.PendingUIExecutor;
import com.ralvevex.app12931.util.PrivacyPolicyHelperKt;
import com.ralvevex.app12931.util.TextMandatoryUtilsKt;
import com.ralvevex.app12931.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app12931.util.extension.android.ActivityKt;
import com.ralvevex.app12931.util.toast.ShowToastHelperKt;
import com.ralvevex.app12931.util.toast.ToastType;
import com.ralvevex.app12931.util.validation.BaseValidator;
import com.ralvevex.app12931.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app12931.util.validation.EmailValidator;
import com.ralvevex.app12931.util.validation.PasswordValidator;
import com.ralvevex.app12931.util.validation.ValidationHelper;
import com.ralvevex.app12931.view.AnimatedDialogFragment;
import com.ralvevex.app12931.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {
    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();
    /**
     * These indices go to ViewFlipper.setDisplayedChild, which picks a child by position, so they
     * must match the order of the three pages in the layout: sign-up first, login second, forgot
     * password third.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Set in onAttach and read by onCreateDialog, the text colouring and the subclass button
     * tinting, so it must be set before the dialog is built.
     */
    protected BaseContract mBaseContract;

    /**
     * Restore target for backToPreviousFragment; null when flContent held no fragment at creation,
     * which triggers the feed fallback.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    private ViewFlipper mViewFlipper;

    private TextView mTitleTv;

    private TextInputLayout mEmailLayout;
    private EditText mEmailEdit;

    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdit;

    private TextView mLoginOrText;

    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mSignUpPasswordLayout;

    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;

    private RecyclerView rvSocialLogin;

    private LinearLayout goToSignUpBtn;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private TextView mTermsTv;

    private LinearLayout goToSignInBtn;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;
    private TextView mForgotToSignInSuffixTv;

    /**
     * One validator group per page, so a login click never fails because of empty sign-up or
     * forgot-password fields.
     */
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private AlertDialog mAlertDialog;
    private LoginDialogContact.Presenter mPresenter;
    private LoginTypesAdapter loginTypesAdapter;

    /**
     * A single executor shared by the success and error callbacks of all three requests; 1100L is
     * the only setting it is given here.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must provide BaseContract, because the fields it feeds are
        // dereferenced without null checks later.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root because the AlertDialog built below takes the view through
        // setView; getLayoutResId comes from the subclass.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        initViews(view);

        // Created after initViews so the presenter exists before any button listener can call into
        // it.
        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));
        // ConfirmPasswordValidator gets the sign-up password edit, so the confirmation is compared
        // against this page's password, not the login page's.
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(
                        mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // This manager holds the dialog itself; goToFragment later uses it to replace flContent in
        // the host screen.
        mFragmentManager = getFragmentManager();
        // Captures whatever fills flContent when the dialog is built. backToPreviousFragment
        // puts it back later, so it reflects the screen under the dialog at creation, not at
        // completion.
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.flContent);

        // Uses mBaseContract's brand color, so it depends on onAttach having run.
        initGoToSingInUpBtn();
        // The subclass looks up and wires its progress buttons here; this must precede the three
        // getter calls below, which read those same buttons back.
        initSignInButton(view);
        initRecycler();

        // initRecycler runs first so loginTypesAdapter exists by the time onGetLoginTypesSuccess
        // adds the returned types to it.
        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);

        // The base class keeps its own references taken from the subclass getters; any of them may
        // be null, which is why every progress call below checks them first.
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        mAlertDialog = builder.create();
        // Removes the window title so only the layout's own mTitleTv shows the page title.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    /**
     * Hook for the subclass to find, show and wire its buttons in the inflated view; it runs
     * before the get*Button getters are called.
     */
    abstract void initSignInButton(View view);
    /**
     * The returned layout must contain every id that initViews looks up; a missing id gives a null
     * view, and the listener calls there would throw.
     */
    @LayoutRes
    abstract int getLayoutResId();
    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();

    private void initViews(View view) {
        // All page views come from one inflated tree; the flipper only controls which page is
        // visible, so every field stays valid while the user switches pages.
        mViewFlipper = (ViewFlipper) view.findViewById(R.id.dialog_login_view_flipper);

        mTitleTv = (TextView) view.findViewById(R.id.popup_title_tv);
        mEmailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
        mEmailEdit = (EditText) view.findViewById(R.id.email_edit);
        mPasswordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
        mPasswordEdit = (EditText) view.findViewById(R.id.password_edit);
        mLoginOrText = (TextView) view.findViewById(R.id.login_or_text);
        goToSignUpBtn = (LinearLayout) view.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = (TextView) view.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = (TextView) view.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = view.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = (TextInputLayout) view.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = (EditText) view.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = (TextInputLayout) view.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = (EditText) view.findViewById(R.id.sign_up_password_edit);

        mConfirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = (EditText) view.findViewById(R.id.confirm_password_edit);

        mTermsTv = (TextView) view.findViewById(R.id.terms_tv);
        goToSignInBtn = (LinearLayout) view.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = (TextView) view.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = (TextView) view.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = (TextInputLayout) view.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = view.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = view.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        View goToSingInDialogBtn = view.findViewById(R.id.go_to_sign_in_btn_dialog);
        goToSingInDialogBtn.setOnClickListener(new View.OnClickListener() {
            // Returns to login and resets mTitleTv, like goToSignInBtn below.
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        View cancelDialogBtn = view.findViewById(R.id.close_login_dialog_popup);
        cancelDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View forgotPasswordTv = view.findViewById(R.id.forgot_password_tv);
        // Switches to the reset page; the title is set from a string read through the view's
        // context, which gives the same result as passing the resource id.
        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // The adapter takes a Kotlin Function1, so the click is wrapped here and forwarded to
        // socialClickHandler, which returns Unit.INSTANCE.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, new Function1<LoginTypeModel, Unit>() {
            @Override
            public Unit invoke(LoginTypeModel loginTypeModel) {
                return socialClickHandler(loginTypeModel);
            }
        });

        rvSocialLogin.setHasFixedSize(true);
        // A horizontal row in normal left-to-right order; the row is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvSocialLogin.setLayoutManager(layoutManager);
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Inactive providers only show a toast. For active ones the web fragment replaces
     * flContent and the dialog is cancelled before loadSocialLogin is called on the new
     * fragment.
     */
    private Unit socialClickHandler(LoginTypeModel model) {
        if (model.isActive()) {
            // The web login fragment gets this dialog as its argument to newInstance.
            WebSocialLoginFragment webLogin = WebSocialLoginFragment.Companion.newInstance(this);
            // Sets the activity title and hides the keyboard before the dialog leaves the screen.
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(webLogin);
            // The provider is passed right after the replace transaction is committed, and the
            // dialog has already been cancelled by goToFragment.
            webLogin.loadSocialLogin(model.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    private void initGoToSingInUpBtn() {
        // Both page-switch links are forced visible no matter what the layout declares.
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);

        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));

        mGoToSignInPrefixTv.setText(
                mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(
                mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        // Only the suffix part of each link gets the brand color; the prefixes keep the color set
        // in the layout.
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(
                mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(
                mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());

        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // getTermsOfUse must return non-null, because its file name and text are read with no
        // check.
        TermsOfUse terms = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(
                mTermsTv,
                getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                terms.getFileName(), terms.getText(),
                null
        );
    }

    private void setupViewFlipper() {
        // Only an in-animation is set, so the outgoing page disappears without a transition while
        // the new one fades in.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Filled from the subclass getters in onCreateDialog; read by the click handlers and presenter
     * callbacks.
     */
    private CircularProgressButton mForgotPasswordBtn;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mLoginButton;


    public void onLoginButtonClicked() {
        // If validation fails, the method returns before the spinner starts or any request is
        // made.
        if (!mLoginValidationHelper.isValid()) {
            return;
        }
        if (mLoginButton != null) {
            // The spinner starts before login() so the button shows progress for the whole
            // request; onLoginSuccess or onLoginError then morphs it.
            mLoginButton.setProgressStart();
        }
        login();
    }

    public void onSignUpButtonClicked() {
        if (!mSignUpValidationHelper.isValid()) {
            return;
        }
        if (mSignUpButton != null) {
            mSignUpButton.setProgressStart();
        }
        registerUser();
    }

    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (!mEmailValidationHelper.isValid()) {
            return;
        }
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressStart();
        }
        // The email is sent exactly as typed, with no trimming.
        String email = mForgotPasswordEt.getText().toString();
        mPresenter.requestForgotPassword(email);
    }

    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        // Focus is cleared only after both values are read, so the request uses the text that was
        // in the fields.
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();
        // The device identifier is sent with the registration request; login does not send one.
        String deviceToken = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceToken);
    }

    private void setToolbarTitle(@StringRes int titleResId) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(titleResId);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog before swapping flContent. The tag is whatever the fragment already
     * carries, which may be null for a new instance.
     */
    private void goToFragment(Fragment fragment) {
        // Cancelling first takes the dialog off screen before flContent changes beneath it.
        mAlertDialog.cancel();
        // The fragment's current tag is reused, so a new instance is added with whatever tag it
        // has, possibly null.
        mFragmentManager.beginTransaction().replace(
                R.id.flContent, fragment, fragment.getTag()).commit();
    }

    @Override
    public void onLoginSuccess() {
        // Login and sign-up share one success path, so both buttons morph together, and only when
        // both exist; the reset button is left alone.
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        // Closing the dialog and posting LogInEvent are handed to the executor instead of running
        // here, while the success morph above starts at once.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        // Unlike the success path, the error morph and the toast both happen inside the executor
        // block.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                // After a successful reset request the dialog returns to the login page with its
                // title restored, so the user can sign in.
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        // Only the cancel goes through the executor; backToPreviousFragment below runs at once and
        // cancels the dialog itself through goToFragment.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, including cancel(), so the keyboard never stays
        // open over the host screen.
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    /**
     * With no fragment captured at creation, falls back to a fresh feed fragment, so flContent
     * is never left on the login flow.
     */
    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            // A new feed fragment is built from the feed template each time this fallback is used.
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null if asked before onCreateDialog has created the presenter.
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        // The returned types are added to the adapter as they are.
        loginTypesAdapter.addAll(loginTypes);
    }

    @Override
    public void onGetLoginTypesError(Integer errorId, String errorMsg) {
        // On failure the social row stays as it was, and only the error toast is shown.
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }
}
