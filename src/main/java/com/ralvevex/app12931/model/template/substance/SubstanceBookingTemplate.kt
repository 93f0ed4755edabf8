/*
 * Builds the pieces of the booking flow for this template: fragments for the category, services,
 * calendar and confirmation steps, plus view holders and a layout id used in booking lists. Each
 * factory passes its arguments unchanged to the matching Substance fragment or view holder. Values
 * chosen on one step reach the next only through what the caller passes in. The class keeps no
 * state, so its methods can be called in any order and more than once.
 */
package com.ralvevex.app12931.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app12931.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app12931.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app12931.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment {
        return SubstanceBookingCategoryFragment.newInstance()
    }

    /**
     * The declared return type is the concrete Substance fragment, so a caller typed against this
     * class needs no cast to reach it.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String):
            SubstanceBookingServicesFragment {
        return SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * additionalServiceIds is forwarded exactly as given, so an empty list reaches the calendar
     * fragment unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>):
            SubstanceBookingCalendarFragment {
        return SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
        return SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Each view holder factory inflates its Substance item layout from parent and passes the
     * MenuController on to the holder it builds.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder {
        return SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder {
        return SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
    }

    /**
     * Unlike the view holder factories, this returns only a layout id and leaves inflation to the
     * caller.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_substance
    }
}
