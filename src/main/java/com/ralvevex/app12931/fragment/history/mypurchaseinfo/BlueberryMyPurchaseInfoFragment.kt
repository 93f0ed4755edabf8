/*
 * Blueberry-styled purchase details screen built on BaseMyPurchaseInfoFragment, which drives the
 * flow and asks this subclass for its layout, order id and date strings, divider drawable and
 * toolbar setup. On top of the base content it fills one summary line with the item count and the
 * total price. Create it through newInstance so its arguments carry the purchase id the base
 * fragment reads.
 */
package com.ralvevex.app12931.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The title is written straight to the toolbar, so a null title leaves it empty.
     */
    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    /**
     * The base content is filled first; then, for example, 3 products choose the plural form for 3
     * and pass 3 as its argument, which is joined with the formatted total in one string.
     */
    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        val quantity = model.products.size
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity),
                formatPrice(model.currency, model.price))
    }

    /**
     * The shipment amount is formatted in the given currency and wrapped in a labelled string.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) : String =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) : String =
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    companion object {
        /**
         * The purchase id travels in the arguments bundle built by the base class, not in a
         * constructor.
         */
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().also {
                it.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
