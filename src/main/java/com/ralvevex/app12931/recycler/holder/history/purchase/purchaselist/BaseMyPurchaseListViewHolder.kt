/*
 * Binds one purchase row: the base class fills the date, the status label and a delete button,
 * while subclasses supply the four status colors and fill the ID and price views, which are
 * protected so subclasses can reach them. Subclass overrides of bind must call super, as
 * @CallSuper marks, so the shared views are filled along with their own. Pressing delete posts a
 * PurchaseDeleteEvent on the default EventBus rather than calling a listener directly.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.getDotDate
import org.greenrobot.eventbus.EventBus

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private var purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    private var statusView: TextView = root.findViewById(R.id.purchase_status)
    private val deleteView: View = root.findViewById(R.id.delete_view)

    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)

    @CallSuper
    open fun bind(model: PurchaseModel) {
        // The delete listener is replaced on every bind, so its lambda captures the model now
        // shown rather than one from an earlier position.
        purchaseDateView.text = model.orderedDate.getDotDate()
        // MyPurchaseListFragment deletes the purchase on this event.
        deleteView.setOnClickListener { EventBus.getDefault().post(PurchaseDeleteEvent(model)) }
        // 0 = new, 1 = in progress, 2 = delivered, 3 = returned
        when (model.status) {
            // Each branch sets color and text together, so the label and its color always come
            // from the same status.
            0 -> {
                with(statusView) {
                    setTextColor(getStatusNewColor())
                    setText(R.string.NEW)
                }
            }
            1 -> {
                with(statusView) {
                    setTextColor(getStatusInProgressColor())
                    setText(R.string.IN_PROGRESS)
                }
            }
            2 -> {
                with(statusView) {
                    setTextColor(getStatusDeliveredColor())
                    setText(R.string.DELIVERED)
                }
            }
            3 -> {
                with(statusView) {
                    setTextColor(getStatusReturnedColor())
                    setText(R.string.RETURNED)
                }
            }
        }
    }

    /**
     * Called on each bind that hits the matching status branch; the subclasses shown return colors
     * resolved once when the holder is built.
     */
    protected abstract fun getStatusNewColor(): Int
    protected abstract fun getStatusInProgressColor(): Int
    protected abstract fun getStatusDeliveredColor(): Int
    protected abstract fun getStatusReturnedColor(): Int
}
