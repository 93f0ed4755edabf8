/*
 * Holds payment providers and tracks one selected row; subclasses only supply holders. Tapping a
 * row, or calling selectFirstItem, redraws the old and new selected rows, stores the new position
 * and passes the provider type's value to the listener. The stored position starts at 0, and
 * addAll doesn't reset it.
 */
package com.ralvevex.app12931.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.purchase.PaymentProvider
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
    protected val menuController: MenuController,
    protected val onPaymentTypeClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    private val loginTypes = arrayListOf<PaymentProvider>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        // The click captures the bind-time position. That stays valid because list changes go
        // through notifyDataSetChanged, which rebinds the rows.
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return loginTypes.size
    }

    fun addAll(loginTypes: List<PaymentProvider>) {
        with(loginTypes) {
            // The inner scope is the adapter's own list, so clear and addAll act on it, while the
            // parameter that shadows its name is the source.
            with(this@BasePaymentTypeAdapter.loginTypes) {
                clear()
                addAll(loginTypes)
                notifyDataSetChanged()
            }
        }
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    private fun selectItem(position: Int) {
        // Both rows are notified before the position is stored, so each rebinds with the right
        // selected flag. Tapping the current row only redraws it.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }
}
