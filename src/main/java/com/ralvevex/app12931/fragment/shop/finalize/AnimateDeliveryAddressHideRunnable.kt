/*
 * Runnable that hides a delivery address container when run; the container must also be a View, or
 * the cast throws.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.view.View
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.deliveryaddress.BaseDeliveryAddressContainer

internal class AnimateDeliveryAddressHideRunnable(
        private val container: BaseDeliveryAddressContainer
) : Runnable {

    override fun run() = (container as View).setVisible(false)

}
