/*
 * Supplies the violet variant of each booking step and row. The fragment factories take the values
 * each step needs: a category id and name for services; a service id with category name,
 * description and additional service ids for the calendar; and a calendar item with a staff id for
 * confirmation. The three view holder methods each inflate a violet row layout into parent and
 * hand the MenuController to the holder, while the category row only gets a layout id.
 */
package com.ralvevex.app12931.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app12931.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app12931.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app12931.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

/**
 * Holds no state: each member calls a newInstance factory or a constructor, or returns a constant
 * resource id.
 */
class VioletBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): VioletBookingCategoryFragment = VioletBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) =
            VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) =
            VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
            VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Its return type is inferred from the constructor, while the two holder methods below declare
     * theirs.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            = VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletBookingConfirmServiceViewHolder =
            VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder =
            VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)

    /**
     * Returns a bare layout id and builds no view, unlike the holder methods above.
     */
    override fun getBookingCategoryLayoutRes(): Int =
            R.layout.item_booking_category_violet

}
