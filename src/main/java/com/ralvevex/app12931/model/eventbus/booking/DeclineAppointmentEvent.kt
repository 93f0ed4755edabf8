/*
 * Bundles an appointment model with an integer position in one immutable value.
 */
package com.ralvevex.app12931.model.eventbus.booking

import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
