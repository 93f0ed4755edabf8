/*
 * Shows a row's selected state as a violet icon to the left of the delivery provider name.
 */
package com.ralvevex.app12931.recycler.holder.shop.finalize

import android.view.View
import com.ralvevex.app12931.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        // The zeros leave the top, right and bottom slots empty.
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
