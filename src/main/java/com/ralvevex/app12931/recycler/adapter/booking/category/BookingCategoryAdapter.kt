/*
 * Lists booking categories and inflates each row from the layout that the menu controller's
 * booking template supplies, so the row look follows that template. Tapping a row asks the
 * navigation controller to open the booking services for that category's id and title.
 * setBookingCategories replaces the whole list and redraws every row.
 */
package com.ralvevex.app12931.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.BookingCategory
import com.ralvevex.app12931.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        holder.itemView.setOnClickListener {
            menuController.navigationController.goBookingServices(bookingCategories[position].id, bookingCategories[position].title)
        }
    }

    override fun getItemCount(): Int = bookingCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        // The layout comes from the current booking template rather than from a fixed resource.
        val view = LayoutInflater.from(parent.context).inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)

        notifyDataSetChanged()
    }

}
