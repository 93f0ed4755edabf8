/*
 * Shows a dialog that asks only for the account fields that are still empty: first and last name,
 * phone and email. It hands the entered values to a presenter. onAttach stores the hosting
 * activity as a MenuController, and onCreateDialog then relies on it for the brand color, the
 * stored account and the presenter. The presenter calls back through the View methods. Field
 * errors mark an EditText and focus it, visibility queries read the choice fixed at creation, and
 * success closes the dialog and posts a FinalizePurchaseEvent on the default EventBus.
 */
package com.ralvevex.app12931.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.activity.menu.MenuController;
import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.model.account.acountmodel.Account;
import com.ralvevex.app12931.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app12931.util.Utils;
import com.ralvevex.app12931.util.extension.android.ActivityKt;
import com.ralvevex.app12931.util.extension.android.EditTextKt;
import com.ralvevex.app12931.util.toast.ShowToastHelperKt;
import com.ralvevex.app12931.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View{
    public static final String TAG = "PersonalInfoSetterDialogFragment";

    /**
     * Created in onCreateDialog and returned from getPresenter, so it stays null until the dialog
     * has been built.
     */
    private PersonalInfoSetterContract.Presenter mPresenter;

    private MenuController mMenuController;

    private TextView mCancelView;
    private TextView mDoneView;

    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;
    private View mEmailBlock;
    private EditText mEmailEdit;
    private View mPhoneBlock;
    private EditText mPhoneEdit;

    /**
     * The arguments Bundle is empty; everything the dialog shows comes from the stored account at
     * creation time.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // onCreateDialog dereferences this field without a null check, so the hosting activity has
        // to implement MenuController.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null root is passed because the AlertDialog supplies the parent when the view is set
        // on the builder.
        View view = inflater.inflate(R.layout.fragment_personal_info_setter, null);
        mCancelView = view.findViewById(R.id.cancel);
        mDoneView = view.findViewById(R.id.done);
        mUserNameBlock = view.findViewById(R.id.user_name_block);
        mFirstNameInput = view.findViewById(R.id.first_name_input);
        mFirstNameEdit = view.findViewById(R.id.first_name_edit);
        mLastNameInput = view.findViewById(R.id.last_name_input);
        mLastNameEdit = view.findViewById(R.id.last_name_edit);
        mEmailBlock = view.findViewById(R.id.email_block);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPhoneBlock = view.findViewById(R.id.phone_block);
        mPhoneEdit = view.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });

        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onDoneClicked");
                // Names are passed through trimmedText, while phone and email are passed as typed;
                // all validation happens in the presenter.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        // The click listeners read mPresenter only when a click happens, so creating it after they
        // are attached is fine.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        // Only the blocks whose data is still missing in the account are shown
        Account account = mMenuController.getAccountManager().restoreAccount();
        // First and last name share one block, so a missing value in either one shows both fields.
        // For example, first name "Ann" with an empty last name shows the name block, while an
        // account with phone and email already stored hides those two blocks.
        boolean isUserNameVisibleTemporary = Utils.isEmptyOrNullString(account.getFirstName()) || Utils.isEmptyOrNullString(account.getLastName());
        boolean isPhoneVisibleTemporary = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean isEmailVisibleTemporary = Utils.isEmptyOrNullString(account.getEmail());
        setViewVisibility(mUserNameBlock, isUserNameVisibleTemporary);
        setViewVisibility(mPhoneBlock, isPhoneVisibleTemporary);
        setViewVisibility(mEmailBlock, isEmailVisibleTemporary);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // This must run before the dialog installs its content; the dialog has not been shown yet,
        // so the request still takes effect.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Names are trimmed through trimmedText, whereas phoneNumber and email return the raw
     * getText() string.
     */
    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        this.getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    /**
     * True only when all three blocks are enabled; no code in this class changes their enabled
     * state, so the result reflects the layout.
     */
    @Override
    public boolean isContactInfoEnabled() {
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    /**
     * The three visibility queries report the choice made once in onCreateDialog from the stored
     * account; a hidden block stays hidden.
     */
    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * The message is shown on the field itself, and focus moves there. When several fields are
     * reported in a row, the last one reported keeps focus.
     */
    private void showEditTextError(EditText editTextToShowError, @StringRes int errorMessage) {
        editTextToShowError.setError(getResources().getString(errorMessage));
        editTextToShowError.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // The dialog is closed before the event is posted, so subscribers that continue the
        // purchase do so with this dialog already dismissing.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String errorMessage) {
        // messageRes is a nullable Integer, and errorMessage is the response text; both go
        // unchanged to the shared error toast.
        ShowToastHelperKt.showErrorToast(getActivity(), messageRes, errorMessage);
    }
}
