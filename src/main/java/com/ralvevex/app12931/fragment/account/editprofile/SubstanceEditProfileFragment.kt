/*
 * Backs a profile-editing screen styled with the brand gradient, built on BaseEditProfileFragment,
 * which supplies the account, presenter, shared fields and save flow. The birth date is entered
 * through three read-only-style fields, each of which opens one shared bottom panel listing day,
 * month or year choices from the presenter. The panelEntity field records which field opened the
 * panel, so a later item click updates the matching field and remembers its list position.
 * updateAccountObject then turns those remembered positions into the account's birthday, while the
 * request callbacks toggle whether the save button can be clicked.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.account.acountmodel.Gender
import com.ralvevex.app12931.model.account.acountmodel.birthdayDate
import com.ralvevex.app12931.model.account.acountmodel.setBirthday
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.validation.AddressContainerValidator
import com.ralvevex.app12931.util.validation.CellPhoneValidator
import com.ralvevex.app12931.util.validation.EmptyEditTextValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)
    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordTv: View by view(R.id.change_password_label)
    /**
     * Positions in the presenter's lists last picked from the panel; each stays null until the
     * user picks that part, and updateAccountObject then keeps that part of the existing birthday.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null
    /**
     * Set by the field click handlers before the panel opens; a panel click that arrives while it
     * is still null is ignored.
     */
    private var panelEntity: PanelEntity? = null
    /**
     * A single panel instance, created in onViewCreated, is reused for all three date fields;
     * touching it before onViewCreated throws because it is lateinit.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    override fun getLayoutRes(): Int =
        R.layout.fragment_edit_profile_substance

    companion object {
        fun newInstance(): SubstanceEditProfileFragment = SubstanceEditProfileFragment()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Fields are checked in the order added: both name fields, the three birth date parts
        // (which must be non-empty), the phone number and the address container.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        // Every panel selection goes through onPanelItemClick, which relies on panelEntity to
        // route it.
        bottomPanel.setOnPanelItemClickListener(::onPanelItemClick)
        changePasswordTv.setOnClickListener { onChangePasswordClicked(it) }
        dayEt.setOnClickListener { onDayEditClicked(it) }
        monthEt.setOnClickListener { onMonthEditClicked(it) }
        yearEt.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()

    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * When fragmentManager is null, nothing is shown, although the caller has already set
     * panelEntity.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    /**
     * Both buttons are first cleared to transparent fill and stroke so the previous choice
     * disappears; then the selected one gets the brand gradient and the other a grey outline.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun setCoverPhoto(bitmap: Bitmap) {

    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * Called once the presenter's lists are ready; when the account has a birthday, the month
     * shows as its short text (for example "Mar"), while day and year show as numbers. Without a
     * birthday, the fields are left unchanged.
     */
    override fun onListsFilledSuccess() {
        account.birthdayDate()?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    /**
     * The birthday is written only when all three fields have text. It starts from the stored
     * birthday or the current time and applies year, then month, then day. Day goes last so that
     * clamping uses the final month and year. Example: stored 31 Jan 2000, with February and day
     * 31 picked: withMonthOfYear moves to 29 Feb 2000, the maximum is 29, so 31 becomes 29.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()
        if (monthEt.text.isNotEmpty() && dayEt.text.isNotEmpty() && yearEt.text.isNotEmpty()) {
            var chooseBirthday = account.birthdayDate() ?: DateTime.now()
            lastYearPosition?.let {
                val year = presenter.getYearByPosition(it)
                chooseBirthday = chooseBirthday.withYear(year)
            }
            lastMonthPosition?.let {
                val month = presenter.getMonthByPosition(it)
                chooseBirthday = chooseBirthday.withMonthOfYear(month)
            }
            lastDayPosition?.let {
                val day = presenter.getDayByPosition(it)
                val dayOfMonth = chooseBirthday.dayOfMonth()
                // Clamp the chosen day to the length of the selected month
                val max = dayOfMonth.maximumValue
                val dayNumber = if (day > max) max else day
                chooseBirthday = chooseBirthday.withDayOfMonth(dayNumber)
            }
            account.setBirthday(chooseBirthday)
        }
    }

    private fun onPanelItemClick(position: Int) {
        when (panelEntity) {
            PanelEntity.MONTH -> {
                lastMonthPosition = position
                val month = presenter.getMonthByPosition(position)
                // A DateTime is built only to get the display name of the chosen month; the month
                // number itself is recovered later from lastMonthPosition.
                monthEt.setText(DateTime.now().withMonthOfYear(month).monthOfYear().asShortText)
            }
            PanelEntity.DAY -> {
                lastDayPosition = position
                // The field shows the plain number, while the position is kept so
                // updateAccountObject can look the value up again.
                dayEt.setText(presenter.getDayByPosition(position).toString())
            }
            PanelEntity.YEAR -> {
                lastYearPosition = position
                yearEt.setText(presenter.getYearByPosition(position).toString())
            }
            null -> Unit
        }
    }

    /**
     * Passes the saved account to the base success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    /**
     * Says which birth date field the shared panel is currently serving.
     */
    enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    /**
     * Clicks on save are blocked while a request is running, so a second tap cannot start another
     * request.
     */
    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    override fun successRequestAction() {
        // After success, save becomes clickable again only after 2000 ms, while errorRequestAction
        // restores it at once.
        saveAccountBtn.postDelayed({saveAccountBtn.isClickable = true}, 2000)
    }

    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }
}
