/*
 * Defines the contract between a paged appointment list screen and its presenter. The presenter
 * loads pages and declines bookings, and reports the results back through the view's success,
 * decline and error callbacks.
 */
package com.ralvevex.app12931.fragment.history.myappointmentlist

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * isPagination echoes the request flag, so the view knows whether to append the page or to
         * replace the list.
         */
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)

        fun onAppointmentDeclined(appointment: AppointmentModel)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
