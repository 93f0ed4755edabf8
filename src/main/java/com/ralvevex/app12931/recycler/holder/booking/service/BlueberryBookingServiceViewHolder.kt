/*
 * Binds one booking service row in the Blueberry style. After the base binding, it rebuilds a
 * horizontal list of the service's additional services and animates that list's container open or
 * shut according to isSelected. It then fills the duration/price label and tints and wires the
 * next button. Order in bind matters: initRecyclerView must run before fillData, because fillData
 * reads recyclerAdapter, the lateinit field that initRecyclerView assigns. Clicks on additional
 * services reach onAdditionalServiceItemClickListener through the adapter, while the next button
 * passes the bound BookingService to onBookingServiceNextButtonClickListener.
 */
package com.ralvevex.app12931.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app12931.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer =
        root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices =
        root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    /**
     * Assigned anew on every bind by initRecyclerView; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)

        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)

        // Setting a new listener replaces the previous one, so a recycled holder reports the
        // service it was bound to last.
        nextBtn.setOnClickListener {
            onBookingServiceNextButtonClickListener.invoke(bookingService)
        }
    }

    /**
     * Duration comes first, then the price, joined by a slash with no spaces.
     */
    private fun getPriceDurationString() = "$formattedDuration/$formattedPrice"

    private fun fillData(bookingService: BookingService) {
        with(timePriceView) {
            // With no price text only the duration is shown, so the label never ends in a bare
            // slash.
            text = if(formattedPrice.isNotEmpty())
                getPriceDurationString()
            else formattedDuration
        }

        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        with(recyclerAdditionalServices) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // A new adapter is built on each bind, so nothing from the adapter of an earlier bound
            // item carries over.
            recyclerAdapter = AdditionalServiceAdapter(menuController,
                onAdditionalServiceItemClickListener
            )

            // The RecyclerView is reused across binds, so this guard keeps spacing decorations
            // from piling up and widening the gaps on each rebind.
            if (itemDecorationCount == 0) addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = recyclerAdapter

            recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
        }
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scale 1 shows the container and 0 collapses it vertically. Visibility changes at the
        // start of the animation, so an unselected container is hidden at once rather than after
        // shrinking.
        additionalServicesContainer.animate()
            .scaleY (
                if(isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE
            )
            .withStartAction { additionalServicesContainer.setVisible(isSelected) }
            .start()
    }


    companion object {
        private const val HIDE_SCALE_VALUE = 0f
        private const val SHOW_SCALE_VALUE = 1f
    }

}
