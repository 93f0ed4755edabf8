/*
 * Presenter for one appointment's info screen. It reads the info through the account repository
 * and declines through the booking repository, each on the presenter's coroutine context. It then
 * passes either the result or the error id and message to the view.
 */
package com.ralvevex.app12931.fragment.history.myappointmentinfo

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(
        private val view: BaseMyAppointmentInfoContract.View,
        menuController: MenuController
) : BaseMyAppointmentInfoContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val bookingRepository = menuController.bookingRepository

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo, $appointmentId")
        // The success lambda hands the loaded model straight to the view; errors go to
        // showErrorToast unchanged.
        myAccountRepository.getMyAppointmentInfo(appointmentId, coroutineContext,
                { view.onAppointmentReceived(it) },
                view::showErrorToast)
    }

    /** The booking is declined by the number the user sees on it. */
    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking, ${appointmentModel.bookingId}")
        // The booking id is sent as a string. On success the view gets back the same model it
        // passed in, not a copy refreshed from the server.
        bookingRepository.declineBooking(appointmentModel.bookingId.toString(), coroutineContext,
                { view.onAppointmentDeclined(appointmentModel) },
                view::showErrorToast)
    }
}
