/*
 * Substance-styled purchase details screen built on BaseMyPurchaseInfoFragment, which runs the
 * shared flow and takes this subclass's layout, string resources, divider and toolbar setup.
 * Beyond the base content, it shows the product count and total price in two separate views rather
 * than one combined line. Instances should come from newInstance so the purchase id reaches the
 * base fragment through the arguments bundle.
 */
package com.ralvevex.app12931.fragment.history.mypurchaseinfo

import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is skipped, so the substance toolbar keeps whatever title it had.
        title?.let { substanceToolbar.setTitle(it) }
    }

    /**
     * After the base content, 2 products pick the plural form for 2, formatted with 2; the total
     * price goes to its own view.
     */
    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        val quantity = model.products.size
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity)
        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    /**
     * Shipment and discount are shown as bare formatted amounts with no label text.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) : String =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) : String =
            formatPrice(currency, model.discount)

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_substance

    override fun getOrderIdStringRes(): Int = R.string.ID_WITH_NUMBER

    override fun getOrderDateStringRes(): Int = R.string.DATE_WITH_TEXT

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    companion object {
        /**
         * Builds the fragment with its purchase id in the arguments bundle.
         */
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().also {
                it.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
