/*
 * Defines the contract between the booking category screen and its presenter. The view gets
 * results through two callbacks and also acts as drawer option and refresh listener. The presenter
 * starts requests and supplies a title.
 */
package com.ralvevex.app12931.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.booking.BookingCategory

interface BookingCategoryContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)

        /**
         * A failure may carry a string resource id, a message, or neither; both are nullable.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestBookingCategories()

        /**
         * Null or empty makes the view fall back to its own default title.
         */
        abstract fun serverTitle(): String?
    }

}
