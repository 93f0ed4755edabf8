/*
 * Declares, without implementing anything, the factories a booking screen set must supply: one
 * layout id, four fragment builders whose parameters grow from none to a category, then a service
 * with its extras, then a calendar item and staff id, plus three holder builders. Every member is
 * abstract, so adding one forces an override in each concrete subclass.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app12931.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app12931.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app12931.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    @LayoutRes
    abstract fun getBookingCategoryLayoutRes(): Int

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    /**
     * The type accepts an empty additionalServiceIds list but never null.
     */
    abstract fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment

    /**
     * All three holder builders take the same parent and MenuController pair, so a caller needs
     * both when creating any of them.
     */
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder
}
