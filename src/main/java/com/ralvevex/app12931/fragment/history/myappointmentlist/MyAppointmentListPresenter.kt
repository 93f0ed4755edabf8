/*
 * Presenter for the paged list of the user's appointments. It asks the account repository for the
 * page after a cursor, moves the cursor to the last item received, and can decline a booking. The
 * view gets hideLoading after every page request ends, whether it succeeded or failed.
 */
package com.ralvevex.app12931.fragment.history.myappointmentlist

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class MyAppointmentListPresenter(
        private val view: MyAppointmentListContract.View,
        menuController: MenuController
) : MyAppointmentListContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val bookingRepository = menuController.bookingRepository

    /** bookingInfoId of the last appointment received: the cursor of the next page. */
    private var lastId: Int? = null

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A fresh load clears the cursor, so the repository is asked with null for the first page.
        if (!isPagination) lastId = null
        myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { response ->
            response.data?.lastOrNull()?.let { lastId = it.bookingInfoId }
            view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, message ->
            view.showErrorToast(errorId, message)
            // On failure the cursor stays where it was, so the same page can be requested again.
            view.hideLoading()
        })
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking, ${appointmentModel.bookingId}")
        // On success the view gets back the model it passed in; the list is not reloaded here.
        bookingRepository.declineBooking(appointmentModel.bookingId.toString(), coroutineContext,
                { view.onAppointmentDeclined(appointmentModel) },
                view::showErrorToast)
    }
}
