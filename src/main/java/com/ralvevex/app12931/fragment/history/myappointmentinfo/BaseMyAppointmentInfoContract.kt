/*
 * Contract between one appointment's info screen and its presenter. The presenter loads an
 * appointment or declines its booking, and reports back through onAppointmentReceived,
 * onAppointmentDeclined or showErrorToast.
 */
package com.ralvevex.app12931.fragment.history.myappointmentinfo

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {

        fun onAppointmentReceived(response: AppointmentModel)

        fun onAppointmentDeclined(appointmentModel: AppointmentModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppointmentInfo(appointmentId: Int)

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
