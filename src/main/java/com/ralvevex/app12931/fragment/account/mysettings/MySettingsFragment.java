/*
 * Shows the user's account settings for this device as a notification checkbox plus language and
 * currency spinners, and saves the edited values through MySettingsPresenter. Loading starts in
 * onViewCreated and on swipe-to-refresh, and the results come back through the View callbacks,
 * which fill the form. On save, a fresh AccountSettings is built from the widgets and the request
 * is skipped when nothing changed. The follow-up work (toast, optional activity recreate,
 * navigation home) is queued on a PendingUIExecutor, cancelled in onPause and queued again in
 * onResume.
 */
package com.ralvevex.app12931.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.activity.menu.MenuController;
import com.ralvevex.app12931.base.fragment.BaseFragment;
import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.model.account.AccountSettings;
import com.ralvevex.app12931.model.account.acountmodel.Account;
import com.ralvevex.app12931.model.settings.AccountLanguage;
import com.ralvevex.app12931.util.LanguageUtilsKt;
import com.ralvevex.app12931.util.PendingUIExecutor;
import com.ralvevex.app12931.util.ToolbarInitializerKt;
import com.ralvevex.app12931.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app12931.util.Utils;
import com.ralvevex.app12931.util.extension.android.ActivityKt;
import com.ralvevex.app12931.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app12931.util.toast.ShowToastHelperKt;
import com.ralvevex.app12931.util.toast.ToastType;
import com.ralvevex.app12931.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = "MySettingsFragment";

    private MySettingsContract.Presenter mPresenter;

    /**
     * The most recently loaded settings; when no stored account exists, this is also the baseline
     * a save is compared against.
     */
    private AccountSettings mSettings;
    private Account mAccount;
    /**
     * Rebuilt from the widgets on every save; this is the object that is sent and compared.
     */
    private AccountSettings mEditedSettings;
    /**
     * The language the form opened with; a save whose language differs from it recreates the
     * activity.
     */
    private AccountLanguage mInitialLanguage;
    private AppCompatCheckBox mNotificationCheck;
    private LinearLayout mContentContainer;
    private SwipeRefreshLayout mRefreshLayout;
    private CircularProgressButton mSaveAccountButton;
    private Spinner mCurrencySpinner;
    private String mTitle;
    private View mCurrencyLabel;
    private String mDeviceId;
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);
    /**
     * Holds the queued post-save work until it runs and sets this back to null, so onPause and
     * onResume can tell whether something is still waiting.
     */
    private Function0<Unit> mPendingRunnable;
    private MenuController mMenuController;
    private Toolbar mToolbar;
    private View mLanguageDivider;
    private Spinner mLanguageSpinner;
    private View mChooseLanguageLabel;
    /**
     * Filled by initLanguages before the first load, because getDefaultLanguage and the language
     * adapter both read it.
     */
    private List<AccountLanguage> mLanguages = new ArrayList<>();

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The host activity must implement MenuController; it provides the account manager, brand
        // colour and navigation used throughout this screen.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        View statusBarView = view.findViewById(R.id.toolbar_status_bar_view);
        mToolbar = view.findViewById(R.id.toolbar);
        mContentContainer = view.findViewById(R.id.content_container);
        mNotificationCheck = view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = view.findViewById(R.id.currency_spinner);
        mRefreshLayout = view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = view.findViewById(R.id.save_account);
        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        initToolbar(statusBarView);

        mPresenter = new MySettingsPresenter(this, mMenuController);
        // May be null; requestSaveAccount then compares against the loaded mSettings instead.
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        final StateListDrawable checkboxBg = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());

        mNotificationCheck.setButtonDrawable(checkboxBg);

        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        // Must run before requestGetAccountSettings, because the success callback resolves the
        // default language from mLanguages.
        initLanguages();

        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyVisible, boolean isLanguageVisible) {
        Timber.d("onGetAccountSuccess, " + settings);
        // Stops the refresh indicator for both the first load and a swipe refresh.
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(android.view.View.VISIBLE);
        mSettings = settings;
        initView(isCurrencyVisible, isLanguageVisible);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

    private void initView(boolean isCurrencyVisible, boolean isLanguageVisible) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();
        final AccountLanguage defaultLanguage = getDefaultLanguage();
        // The loaded language is replaced by the device locale's language. For example, settings
        // holding French on a device set to English give English as both the initial and the saved
        // language.
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }
        initLanguageSpinner();
        // When either flag is true, the currency spinner and its label are hidden. The spinner is
        // still filled below, so updateAccountSettings can read its position.
        if (isCurrencyVisible || isLanguageVisible) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        final String defaultLanguage = Locale.getDefault().getLanguage();
        // Looks up the entry of mLanguages whose short name matches the locale's language code,
        // for example "en".
        return LanguageUtilsKt.getLanguageByShortName(defaultLanguage, mLanguages);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        mSaveAccountButton.setProgressSuccess();
        // Deferred to mPendingRunnable so the executor can run it later, and so a pause can cancel
        // it and a resume can queue it again.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(),
                        R.string.YOUR_SETTINGS_ARE_SAVED,
                        ToastType.SUCCESS);
                // The comparison is with the language the form opened with, not with the stored
                // account, so only a change made on this screen triggers the recreate.
                final boolean isLanguageChanged = !mInitialLanguage.equals(mEditedSettings.getLanguage());
                if (isLanguageChanged) {
                    // Recreating the activity makes the new locale take effect; navigation home is
                    // still requested afterwards on the same controller.
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                // Cleared so that onResume does not queue the same work a second time.
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(final Integer errorId, final String errorMsg) {
        Timber.e("onSaveAccountError");
        // The error state of the button and the error toast are also deferred through the
        // executor, in the same way as the success path.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    private void initToolbar(View statusBarView) {
        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController,
                mToolbar,
                statusBarView);
    }

    private void updateTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        final String serverTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the server takes precedence over the local MY_SETTINGS string.
        updateTitle(Utils.isEmptyOrNullString(serverTitle) ? mTitle : serverTitle);

        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Only the executor is cancelled; mPendingRunnable is kept, so onResume queues it again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(Spinner spinner, List<String> items, int selection) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }
    
    private void initLanguageSpinner() {
        final boolean isLanguageVisible = mPresenter.canChangeAppLocale();
        if (isLanguageVisible) {
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);
            AccountLanguageAdapter languageAdapter
                    = new AccountLanguageAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(languageAdapter);
            // The position is found with AccountLanguage.equals, the same equality that initView
            // uses to compare languages.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        mEditedSettings = new AccountSettings();
        final AccountLanguage selectedLanguage = mPresenter.canChangeAppLocale() ?
                (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;
        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(selectedLanguage);
        // The presenter turns the spinner position back into a currency id, using the original id
        // as its other input.
        int currencyId = mPresenter.toCurrencyId(mSettings.getCurrencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();

        // The button enters progress mode before the check, so the no-change shortcut also
        // finishes through onSaveAccountSuccess.
        mSaveAccountButton.setProgressStart();

        // The stored account's settings are preferred as the baseline; the freshly loaded
        // mSettings are the fallback.
        if (mAccount != null) {
            requestUpdateAccountSettingsIfNeed(mAccount.getAccountSettings());
        } else {
            requestUpdateAccountSettingsIfNeed(mSettings);
        }
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings originalSettings) {
        // Relies on AccountSettings.equals. Settings identical to the baseline send no request and
        // go straight to the success handling, which still shows the toast and navigates home.
        if (!originalSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Shows each AccountLanguage by its full name in both the closed spinner and its drop-down.
     * convertView is ignored, so a new row is inflated on every call.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> objects) {
            super(context, resource, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = objects;
        }

        @Override
        public android.view.View getDropDownView(int position, @Nullable android.view.View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public android.view.View getView(int position, @Nullable android.view.View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private android.view.View createItemView(int position, ViewGroup parent) {
            final android.view.View view = mInflater.inflate(mResource, parent, false);

            // The row layout must contain android.R.id.text1; the simple_list_item_1 layout passed
            // in does.
            final TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(mItems.get(position).getLanguageFullName());

            return view;
        }
    }
}
