/*
 * Runs one edit-profile screen on top of BaseEditProfileFragment. It supplies the layout, the
 * cover-photo controls, the birthday spinners and an optional password-change section. A
 * collapsing app bar shrinks the profile photo once it scrolls far enough. Saving goes through the
 * user-info validators, plus the password validators when the checkbox is ticked. When the base
 * class reports the account saved, onAccountSaved either finishes or first sends a password
 * change. onPasswordChanged then clears the password inputs and finishes with a null account. The
 * birthday spinners carry a hint row at position 0, so every presenter position is shifted by one
 * between the spinner and the presenter.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.account.acountmodel.Gender
import com.ralvevex.app12931.model.account.acountmodel.birthdayDate
import com.ralvevex.app12931.model.account.acountmodel.setBirthday
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initCollapsingToolbar
import com.ralvevex.app12931.util.stylefactory.roundCheckbox
import com.ralvevex.app12931.util.validation.AddressContainerValidator
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.CellPhoneValidator
import com.ralvevex.app12931.util.validation.ConfirmPasswordValidator
import com.ralvevex.app12931.util.validation.EmptyEditTextValidator
import com.ralvevex.app12931.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import org.joda.time.DateTime
import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    companion object {
        /**
         * Vertical app-bar offset, in pixels, that the photo animation switches on; the offset is
         * 0 when fully expanded and grows more negative as the bar collapses.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_blueberry

    private val appBar by view<AppBarLayout>(R.id.appbar)
    private val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val photoFl by view<FrameLayout>(R.id.photo_holder)
    private val photoBtn by view<ImageView>(R.id.photo_button)
    private val coverPhotoIv by view<ImageView>(R.id.cover_photo)
    private val coverCancelIv by view<ImageView>(R.id.cover_cancel)
    private val captureCoverIv by view<ImageView>(R.id.capture_cover)
    private val firstNameTi by view<TextInputLayout>(R.id.first_name_layout)
    private val lastNameTi by view<TextInputLayout>(R.id.last_name_layout)
    private val emailTi by view<TextInputLayout>(R.id.email_layout)
    private val phoneTi by view<TextInputLayout>(R.id.phone_layout)
    private val monthSpn by view<AppCompatSpinner>(R.id.month_spinner)
    private val daySpn by view<AppCompatSpinner>(R.id.day_spinner)
    private val yearSpn by view<AppCompatSpinner>(R.id.year_spinner)
    private val changePasswordChk by view<AppCompatCheckBox>(R.id.change_password_check)
    private val currentPasswordTi by view<TextInputLayout>(R.id.current_password_layout)
    private val newPasswordTi by view<TextInputLayout>(R.id.new_password_layout)
    private val confirmNewPasswordTi by view<TextInputLayout>(R.id.confirm_new_password_layout)
    private val changePasswordContainer by view<View>(R.id.change_password_container)
    private val currentPasswordEt by view<EditText>(R.id.current_password)
    private val newPasswordEt by view<EditText>(R.id.new_password)
    private val confirmNewPasswordEt by view<EditText>(R.id.confirm_new_password)

    /**
     * Assigned in onViewCreated, so saveChanges and onAccountSaved must not run before the view
     * exists; it checks only the password inputs and is consulted only while the change-password
     * checkbox is checked.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    private lateinit var saveAccountCircularButton: CircularProgressButton
    /**
     * Records which scale animation was started last, so the offset listener starts each animation
     * once per threshold crossing instead of on every scroll callback.
     */
    private var isPhotoHidden: Boolean = false

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Runs in this order on every save: name fields, the three birthday spinners, where the
        // hint row counts as invalid, the phone and the address container.
        userInfoValidator = ValidationHelper()
            .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
            .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
            .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
            .add(CellPhoneValidator(phoneTi, phoneNumberEt))
            .add(AddressContainerValidator(addressContainer))

        changePasswordValidationHelper = ValidationHelper()
            .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
            .add(PasswordValidator(newPasswordEt, newPasswordTi))
            .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
            .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Removing the cover clears both the stored image name and any pending bitmap, so a later
        // save carries no cover.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            setPendingCoverPhoto(null)
            showCoverPlaceholder()
        }

        captureCoverIv.setOnClickListener { attemptMakingPhoto(false) }

        changePasswordChk.setButtonDrawable(roundCheckbox(changePasswordChk.context,
            menuController.brandColor))
        changePasswordChk.setOnCheckedChangeListener { _, isChecked -> toggleChangePasswordInputs(isChecked) }

        photoBtn.background.colorizeDrawable(menuController.brandColor)

        // The layout must supply a CircularProgressButton for this id, otherwise the cast throws
        // when the view is created.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        with(saveAccountCircularButton) {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }

        with(maleBtn.background) { colorizeDrawable(menuController.brandColor) }
        with(femaleBtn.background) { colorizeDrawable(menuController.brandColor) }
        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Resets the flag when the fragment restarts, so the next offset beyond the threshold
        // starts the shrink animation again.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // Hides the keyboard first, so a focused password field that is being hidden does not
        // leave the keyboard open.
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // Resolves to null when the fragment has no context; the same font is applied to the
        // inputs and to the layouts' hint and error text.
        val typeface = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = typeface
        newPasswordEt.typeface = typeface
        confirmNewPasswordEt.typeface = typeface
        currentPasswordTi.typeface = typeface
        newPasswordTi.typeface = typeface
        confirmNewPasswordTi.typeface = typeface
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        // Only the current and new passwords are sent; the confirmation field is checked locally
        // by ConfirmPasswordValidator.
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            refreshLayout.isEnabled = (verticalOffset == 0)
            // For example, an offset of -150 hides the photo once, and scrolling back to -50
            // restores it; offsets between those two calls start no further animations.
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.animate().scaleX(0F).scaleY(0F).start()
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.animate().scaleX(1F).scaleY(1F).start()
                isPhotoHidden = false
            }
        })
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>,
                                   years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")

        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    private fun createSpinnerAdapter(data: List<CharSequence>,
                                     @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        // Returns null while the fragment is detached from its context, leaving that spinner
        // without an adapter.
        return context?.let { context ->
            val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val nothingSelectedHint = getString(nothingItemStringId)
            // Wraps the plain adapter so that position 0 shows the hint text and the data items
            // start at position 1.
            NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, context, nothingSelectedHint)
        }
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        // A null or empty cover name falls through to the placeholder; otherwise the image
        // downloads into the cover view and the cancel button replaces the capture button.
        serverAccount.coverImageName.takeIf { !it.isNullOrEmpty() }?.let {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, it, R.drawable.image_placeholder)
            showCoverPhoto()
        } ?: showCoverPlaceholder()

        // If the presenter's day, month and year lists are not ready yet, onListsFilledSuccess
        // makes the selection later.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    // Position 0 of each spinner is the "nothing selected" hint, hence the offset of one
    private fun selectSpinnerItems(account: Account) {
        account.birthdayDate()?.let {
            // A zero-based presenter position of 0 for the month selects spinner row 1, the first
            // real item after the hint.
            monthSpn.setSelection(presenter.getPositionByMonth(it) + 1)
            daySpn.setSelection(presenter.getPositionByDay(it) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(it) + 1)
        }
    }

    override fun onListsFilledSuccess() {
        // Uses the fragment's own account property, since this callback arrives later than the
        // server account.
        account.birthday?.let { selectSpinnerItems(account) }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // Leaves the birthday unchanged if any spinner still shows its hint row.
        if (monthSpn.selectedItemPosition == 0 || daySpn.selectedItemPosition == 0 || yearSpn.selectedItemPosition == 0) {
            return
        }

        val today = DateTime.now()
        // Subtracts the hint row to turn spinner positions back into the presenter's zero-based
        // positions, the reverse of selectSpinnerItems.
        val year = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
        val month = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
        var day = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)

        // Builds the date from the current moment, so the time of day comes from now and only
        // year, month and day are replaced.
        val todayNewYear = today.withYear(year)
        val todayNewYearNewMonth = todayNewYear.withMonthOfYear(month)

        // Clamps a day that the chosen month lacks; for example, day 31 with February of a
        // non-leap year becomes 28 instead of making withDayOfMonth throw.
        if (day > todayNewYearNewMonth.dayOfMonth().maximumValue) {
            day = todayNewYearNewMonth.dayOfMonth().maximumValue
        }

        val todayNewYearNewMonthNewDay = todayNewYearNewMonth.withDayOfMonth(day)
        account.setBirthday(todayNewYearNewMonthNewDay)
    }

    override fun setGender(gender: Gender) {
        // The gender is always stored, but only MALE and FEMALE change the buttons: the chosen one
        // at full opacity and the other at half; any other value keeps the current alphas.
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {
            }
        }
    }

    private fun shouldChangePassword(): Boolean {
        return changePasswordChk.isChecked
    }

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The photo button overlays the photo holder, so it is shown only while the placeholder
        // image is displayed.
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    override fun startRequestAction() {
        // Drives the save button's progress states; the button was set to indeterminate mode in
        // onViewCreated.
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // Short-circuits, so password inputs are validated only when the change-password checkbox
        // is ticked.
        if (userInfoValidator.isValid() && (!shouldChangePassword() || changePasswordValidationHelper.isValid())) {
            super.saveChanges()
        }
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Clears all three inputs so they do not carry over into the next save.
        with(currentPasswordEt) { text.clear() }
        with(newPasswordEt) { text.clear() }
        with(confirmNewPasswordEt) { text.clear() }
        // Unchecking fires the checkbox listener, which hides the password section and the
        // keyboard, so a later onAccountSaved goes straight to onSaveAccountSuccess.
        changePasswordChk.isChecked = false
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The account is saved first; the password request is sent only afterwards, and its
        // completion arrives in onPasswordChanged rather than here.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
        } else {
            onSaveAccountSuccess(account)
        }
    }
}
