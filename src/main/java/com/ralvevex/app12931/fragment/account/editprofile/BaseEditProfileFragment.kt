/*
 * Base edit-profile screen; template subclasses supply the layout, toolbar, gender and cover
 * views, and the progress states. On view creation it builds an EditProfilePresenter, fills the
 * birthday lists and requests the account, and onAccountReceived fills the form. saveChanges
 * validates, copies the form into account and hands it with any picked photos to the presenter.
 * Picked photos stay as pending file URIs until a save returns an account; onSaveAccountSuccess
 * then stores it and clears them. menuController is set in onAttach and must exist before
 * onViewCreated.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.account.AccountAddress
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.account.acountmodel.Gender
import com.ralvevex.app12931.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.getCountryName
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.picker.CameraPermissionHelper
import com.ralvevex.app12931.util.picker.getCompressedImageFromResult
import com.ralvevex.app12931.util.picker.getPickImageIntent
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.view.deliveryaddress.BaseAddressContainer

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import java.io.File
import java.util.UUID

/**
 * The account form: names, e-mail, phone, birthday, gender, address, profile and cover photos.
 * The account is loaded on open and pulled down to reload; saving validates, uploads the picked
 * photos, then saves the account.
 */
abstract class BaseEditProfileFragment : BaseFragment(), EditProfileContract.View, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        @JvmStatic
        val TAG: String = BaseEditProfileFragment::class.java.simpleName

        /**
         * These codes tell onActivityResult which photo a picker result belongs to; results with
         * any other code are ignored.
         */
        private const val REQUEST_PROFILE_PHOTO = 301
        private const val REQUEST_COVER_PHOTO = 302
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val photoIv: ImageView by view(R.id.photo)
    protected val firstNameEt: EditText by view(R.id.first_name)
    protected val lastNameEt: EditText by view(R.id.last_name)
    protected val emailEt: EditText by view(R.id.email)
    protected val phoneNumberEt: EditText by view(R.id.phone_number)
    protected val addressContainer: BaseAddressContainer by view(R.id.address_container)
    protected val saveAccountBtn: View by view(R.id.save_account_button)
    protected val maleBtn: View by view(R.id.male_button)
    protected val femaleBtn: View by view(R.id.female_button)

    /**
     * Taken from the host activity in onAttach, so the activity must implement MenuController or
     * the cast throws.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EditProfileContract.Presenter
    /**
     * Set only by onAccountReceived and onSaveAccountSuccess; updateAccountObject and saveChanges
     * need it set first.
     */
    protected lateinit var account: Account
    /**
     * Subclasses must set this before the save button is used; saveChanges sends nothing while it
     * reports invalid.
     */
    protected lateinit var userInfoValidator: BaseValidator
    /**
     * While null, updateAccountObject leaves the account's gender as it was.
     */
    protected var selectedGender: Gender? = null

    private val cameraPermissionHelper = CameraPermissionHelper()
    /** The photo being taken by the camera app: it writes the picture here. */
    private var photoCaptureUri: Uri? = null
    /**
     * Local file URIs of photos picked but not yet saved; only a save that returns an account
     * clears them, so after a failed save the next save uploads them again.
     */
    private var pendingProfilePhoto: Uri? = null
    private var pendingCoverPhoto: Uri? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun initToolbar()

    abstract fun hideEmailLayout()

    abstract fun setGender(gender: Gender)

    abstract fun setCoverPhoto(bitmap: Bitmap)

    abstract fun startRequestAction()

    abstract fun successRequestAction()

    abstract fun errorRequestAction()

    override fun getPresenter(): BasePresenter = presenter

    /** For templates that pick the birthday from spinners; others read the presenter's lists. */
    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}

    /** Templates that change the password on this screen say so here. */
    override fun onPasswordChanged() {
        // Null shows the success toast and posts the event, but keeps the current account and any
        // pending photos.
        onSaveAccountSuccess(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reads repositories from menuController, so it is built here, after
        // onAttach, not at construction.
        presenter = EditProfilePresenter(this, menuController)
        initToolbar()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        saveAccountBtn.setOnClickListener { saveChanges() }
        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }
        photoIv.setOnClickListener { attemptMakingPhoto(true) }

        presenter.fillBirthLists()
        // The spinner is turned on by hand because the refresh listener only fires on a user pull;
        // onAccountReceived or onRequestError turns it off.
        refreshLayout.isRefreshing = true
        presenter.requestAccount()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back after another screen changes it.
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
    }

    override fun onRefresh() {
        presenter.requestAccount()
    }

    @CallSuper
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived")
        refreshLayout.isRefreshing = false
        // Later saves edit this object, so fields the form doesn't show keep their server values.
        account = serverAccount
        firstNameEt.setText(serverAccount.firstName)
        lastNameEt.setText(serverAccount.lastName)
        emailEt.setText(serverAccount.email)
        // E-mail can't be edited; an account without one (a social login) hides the field.
        emailEt.isEnabled = false
        if (serverAccount.email.isNullOrEmpty()) hideEmailLayout()
        phoneNumberEt.setText(serverAccount.phoneNumber)
        serverAccount.accountAddress?.let {
            // The country is stored as its code and chosen by its shown name.
            addressContainer.country = getCountryName(it.country)
            addressContainer.city = it.city
            addressContainer.address = it.address
            addressContainer.zipCode = it.zipCode
        }
        serverAccount.gender?.let { setGender(it) }
        // An empty or null image name shows the placeholder; otherwise the downloader loads the
        // picture with the user placeholder as fallback.
        if (serverAccount.imageName.isNullOrEmpty()) {
            showPhotoPlaceholder()
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(photoIv, serverAccount.imageName, R.drawable.placeholder_user_image)
            showProfilePhoto()
        }
    }

    @CallSuper
    open fun showProfilePhoto() {
        photoIv.visibility = View.VISIBLE
    }

    @CallSuper
    open fun showPhotoPlaceholder() {
        photoIv.visibility = View.VISIBLE
    }

    /** Copies the form into the account. */
    @CallSuper
    open fun updateAccountObject() {
        // Trimmed text is stored; the e-mail is not copied, as its field is disabled.
        account.firstName = firstNameEt.text.toString().trim()
        account.lastName = lastNameEt.text.toString().trim()
        account.phoneNumber = phoneNumberEt.text.toString().trim()
        selectedGender?.let { account.gender = it }
        // A new address is always built from the container, even when all its fields are empty.
        account.accountAddress = AccountAddress(addressContainer.country, addressContainer.city,
                addressContainer.address, addressContainer.zipCode)
    }

    open fun saveChanges() {
        if (!userInfoValidator.isValid()) return
        updateAccountObject()
        startRequestAction()
        // Pending photos are passed as they are; only onSaveAccountSuccess clears them.
        presenter.saveAccount(account, pendingProfilePhoto, pendingCoverPhoto)
    }

    /** Null drops the cover picked but not yet saved. */
    protected fun setPendingCoverPhoto(photo: Uri?) {
        pendingCoverPhoto = photo
    }

    /** Opens the camera / gallery chooser for the profile photo or (false) the cover photo. */
    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        // The chooser is started from the helper's callback; onRequestPermissionsResult hands the
        // user's answer back to this same helper.
        cameraPermissionHelper.requestPermission(this, {
            // A random name each time, so a new capture never overwrites a photo still pending.
            val file = File(Configuration.PROJECT_DIR, "${UUID.randomUUID()}.jpeg")
            file.parentFile?.mkdirs()
            val uri = Uri.fromFile(file)
            photoCaptureUri = uri
            // When getPickImageIntent returns null, nothing is started.
            getPickImageIntent(context!!, uri)?.let {
                startActivityForResult(it, if (isProfilePhoto) REQUEST_PROFILE_PHOTO else REQUEST_COVER_PHOTO)
            }
        }, R.string.TAKE_PHOTO)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        cameraPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and unknown request codes leave the pending photos untouched.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_PROFILE_PHOTO && requestCode != REQUEST_COVER_PHOTO)) return
        // photoCaptureUri covers the camera case, where the picture is written to that file rather
        // than returned in data.
        val path = getCompressedImageFromResult(context!!, data, photoCaptureUri, null, null)
        val photo = Uri.fromFile(File(path))
        // If the compressed file doesn't decode, the pick is dropped and the pending photo stays
        // as it was.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        if (requestCode == REQUEST_PROFILE_PHOTO) {
            pendingProfilePhoto = photo
            photoIv.setImageBitmap(bitmap)
            showProfilePhoto()
        } else {
            pendingCoverPhoto = photo
            setCoverPhoto(bitmap)
        }
    }

    /** Ends a save: the saved account (null when only the password changed) is kept and shown in the menu. */
    protected fun onSaveAccountSuccess(savedAccount: Account?) {
        successRequestAction()
        savedAccount?.let {
            account = it
            menuController.accountManager.storeAccount(it)
            pendingProfilePhoto = null
            pendingCoverPhoto = null
        }
        showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
        // Other screens subscribed on the default EventBus learn that the profile changed.
        EventBus.getDefault().post(ProfileEditEvent())
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // Load errors and save errors both end here, so both the refresh spinner and the save
        // state are reset.
        refreshLayout.isRefreshing = false
        errorRequestAction()
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    override fun isDrawerEnabled(): Boolean = false
}
