/*
 * Contract between the edit-profile screen and its presenter. The View receives the account, the
 * birthday lists, save and password results, and errors. The Presenter loads and saves the account
 * and changes the password. It also maps birthday picker positions to day, month and year values
 * and back.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.net.Uri

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.account.acountmodel.Account

import org.joda.time.DateTime

interface EditProfileContract {

    interface View : OnDrawerOptionEnabled {

        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>)

        fun onListsFilledSuccess()

        fun onAccountReceived(serverAccount: Account)

        fun onAccountSaved(account: Account)

        fun onPasswordChanged()

        /**
         * errorId is a string resource when the error has one; errorMsg is server text, and either
         * may be null.
         */
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /** Fills the day / month / year lists of the birthday pickers. */
        abstract fun fillBirthLists()

        abstract fun isListsFilled(): Boolean

        abstract fun getDayList(): List<CharSequence>
        abstract fun getMonthList(): List<CharSequence>
        abstract fun getYearList(): List<CharSequence>

        /**
         * Position lookups index the same lists the presenter gave the pickers, so a picker
         * position maps back to the value it showed.
         */
        abstract fun getDayByPosition(position: Int): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int

        /**
         * These return the index of the date's field in that list.
         */
        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int

        abstract fun requestAccount()

        /** Uploads the photos picked (if any) into the account, then saves it. */
        abstract fun saveAccount(account: Account, profilePhoto: Uri?, coverPhoto: Uri?)

        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
