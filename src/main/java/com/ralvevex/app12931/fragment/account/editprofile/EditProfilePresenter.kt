/*
 * Edit-profile presenter: it calls the account and file repositories from MenuController and
 * reports to the view through callbacks on its coroutineContext. The birthday pickers use three
 * fixed lists: days 1 to 31, months 1 to 12, and years from the current year back 100. Saving
 * uploads the profile photo, then the cover photo, storing each returned file name on the account
 * before the account save.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.net.Uri

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.acountmodel.Account

import org.joda.time.DateTime

import timber.log.Timber

class EditProfilePresenter(private val view: EditProfileContract.View,
                           menuController: MenuController) : EditProfileContract.Presenter() {

    companion object {
        /** How many years back the birthday year list goes. */
        private const val YEARS_BACK = 100
    }

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository

    private val days = (1..31).toList()
    private val months = (1..12).toList()
    /**
     * Newest first: if the current year is Y, position 0 is Y and position 100 is Y-100, 101
     * entries in all.
     */
    private val years = DateTime.now().year.let { thisYear -> (thisYear downTo thisYear - YEARS_BACK).toList() }
    private var isListsFilled = false
    /**
     * Set when an account arrives so fillBirthLists knows whether the view can select the birthday
     * yet.
     */
    private var isAccountReceived = false

    override fun fillBirthLists() {
        // The view gets full month names here, while getMonthList gives short ones; both come from
        // Joda's default locale text.
        val monthNames = months.map { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asText as CharSequence }
        view.initBirthAdapters(getDayList(), monthNames, getYearList())
        isListsFilled = true
        // The view selects the birthday from the account, so only once it has one.
        if (isAccountReceived) view.onListsFilledSuccess()
    }

    override fun isListsFilled(): Boolean = isListsFilled

    override fun getDayList(): List<CharSequence> = days.map { it.toString() }

    override fun getMonthList(): List<CharSequence> =
            months.map { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asShortText }

    override fun getYearList(): List<CharSequence> = years.map { it.toString() }

    override fun getDayByPosition(position: Int): Int = days[position]

    override fun getMonthByPosition(position: Int): Int = months[position]

    override fun getYearByPosition(position: Int): Int = years[position]

    /**
     * indexOf returns -1 for a value not in the list, such as a birth year more than 100 years
     * back.
     */
    override fun getPositionByDay(date: DateTime): Int = days.indexOf(date.dayOfMonth)

    override fun getPositionByMonth(date: DateTime): Int = months.indexOf(date.monthOfYear)

    override fun getPositionByYear(date: DateTime): Int = years.indexOf(date.year)

    override fun requestAccount() {
        Timber.d("requestAccount")
        myAccountRepository.getAccount(coroutineContext, {
            isAccountReceived = true
            view.onAccountReceived(it)
        }, view::onRequestError)
    }

    override fun saveAccount(account: Account, profilePhoto: Uri?, coverPhoto: Uri?) {
        // Each upload calls saveAccount again with that photo dropped, so the order is profile
        // upload, cover upload, then account save. A failed upload stops the chain with
        // onRequestError.
        when {
            profilePhoto != null -> upload(profilePhoto) {
                // If the upload returns no file, imageName becomes null.
                account.imageName = it
                saveAccount(account, null, coverPhoto)
            }
            coverPhoto != null -> upload(coverPhoto) {
                account.coverImageName = it
                saveAccount(account, null, null)
            }
            else -> myAccountRepository.saveAccount(account, coroutineContext, view::onAccountSaved, view::onRequestError)
        }
    }

    private fun upload(photo: Uri, onUploaded: (String?) -> Unit) {
        Timber.d("upload $photo")
        // Only the first uploaded file's name is used.
        fileRepository.uploadImage(photo, coroutineContext, { onUploaded(it.firstOrNull()?.fileName) }, view::onRequestError)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::onRequestError)
    }
}
