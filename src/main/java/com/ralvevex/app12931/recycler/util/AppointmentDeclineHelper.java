/*
 * Styles an appointment row's decline label from the appointment's status, in two colour schemes
 * named blueberry and substance. A BOOKED appointment gets a button background, the caller's click
 * listener and the DECLINE text. CANCELED and COMPLETED get no background, no listener and their
 * own status text. Both schemes go through initButton, which sets all four properties each time,
 * so each of the three handled statuses overwrites what a reused view showed before; any other
 * status leaves the view untouched.
 */
package com.ralvevex.app12931.recycler.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {

    /**
     * Resource id 0 makes setBackgroundResource remove the background instead of loading a
     * drawable.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView btnDecline, AppointmentModel item, View.OnClickListener listener) {
        switch (item.getStatus()) {
            case BOOKED:
               initButton(btnDecline, R.drawable.grey_button, listener, R.color.appointment_status_booked_blueberry, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(btnDecline, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_blueberry, R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(btnDecline, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_blueberry, R.string.COMPLETED);
                break;
        }
    }

    private static void initButton(TextView btnDecline, @DrawableRes int drawableRes, View.OnClickListener listener,
                                   @ColorRes int colorRes, @StringRes int labelRes) {
        btnDecline.setBackgroundResource(drawableRes);
        // A null listener removes any listener that was set while the view showed a BOOKED row.
        btnDecline.setOnClickListener(listener);
        btnDecline.setTextColor(btnDecline.getResources().getColor(colorRes));
        btnDecline.setText(labelRes);
    }

    public static void initDeclineButtonSubstance(TextView btnDecline, AppointmentModel item, View.OnClickListener listener) {
        switch (item.getStatus()) {
            case BOOKED:
                initButton(btnDecline, R.drawable.round_decline_button_substance, listener, R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(btnDecline, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_substance, R.string.CANCELED);
                // Only the substance scheme zeroes padding for finished appointments; its BOOKED
                // branch does not set padding, so that branch keeps whatever padding the view
                // already has.
                btnDecline.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(btnDecline, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_substance, R.string.COMPLETED);
                btnDecline.setPadding(0, 0, 0, 0);
                break;
        }
    }
}
