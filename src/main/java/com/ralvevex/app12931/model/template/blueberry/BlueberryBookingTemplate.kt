/*
 * Blueberry theme for the booking flow: each fragment factory forwards its arguments unchanged to
 * the matching Blueberry fragment's newInstance, and each row holder is made by inflating a
 * Blueberry layout into the given parent and passing the MenuController along. Return types are
 * narrowed to the Blueberry classes, so code holding this concrete type gets them without a cast.
 * No state is kept between calls.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app12931.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app12931.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app12931.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {
    override fun createCategoryFragment(): BlueberryBookingCategoryFragment {
        return BlueberryBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * additionalServiceIds is handed on as given; this method neither filters nor checks the list.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
        return BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * selectedStaffId travels as a plain Int beside the CalendarItem, and nothing here checks it
     * against the item.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
        return BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Each holder gets a view inflated from its own Blueberry layout through the inflate extension
     * on parent, so the layout and the holder class have to match.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryAdditionalServiceViewHolder {
        return BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryBookingConfirmServiceViewHolder {
        return BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)
    }

    /**
     * Returns only the layout id and leaves inflating it to the caller, unlike the holder getters
     * above.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_blueberry
    }
}
