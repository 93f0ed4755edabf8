/*
 * Binds a coupon entry of the feed: the image and description rows are shown only when their text
 * is non-empty, a headline combines the discount with its scope, and a button copies the coupon
 * code to the clipboard. The child views come from view delegates by id, and the base class's
 * bindModel runs first. Entries without couponFeed leave these views untouched. getDiscountValue
 * supplies the headline's discount, either as a percentage or as a price in the current currency.
 */
package com.ralvevex.app12931.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.shop.coupon.CouponFeed
import com.ralvevex.app12931.model.shop.coupon.CouponTarget
import com.ralvevex.app12931.model.shop.coupon.CouponType
import com.ralvevex.app12931.util.formatDiscountedPrice
import com.ralvevex.app12931.util.extension.currentCurrency
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    val image by view<ImageView>(R.id.image)
    val discountAndType by view<TextView>(R.id.discountAndType)
    val detailsText by view<TextView>(R.id.detailsText)
    val copyBtn by view<TextView>(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        model.couponFeed?.let {
            val context = detailsText.context
            if (TextUtils.isEmpty(it.imageName)) {
                image.setVisible(false)
            } else {
                image.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(image, it.imageName, R.drawable.image_placeholder)
            }

            if (TextUtils.isEmpty(it.description)) {
                detailsText.setVisible(false)
            } else {
                detailsText.setVisible(true)
                detailsText.text = it.description
            }
            // A free-shipping coupon shows only that label. Otherwise the discount is followed by
            // a scope label: for example, percent "15" with target WHOLE_SHOP gives "15%" and then
            // the whole-shop string, and an unknown target leaves just "15% ".
            discountAndType.text = if (it.type == CouponType.FREE_SHIPPING.type()) {
                context.getString(R.string.FREE_SHIPPING)
            } else {
                val couponTypePrefix = when (it.target) {
                    CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.BOOKING_ALL_SERVICES)
                    CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                    else ->  ""
                }
                "${getDiscountValue(it)} $couponTypePrefix"
            }
            
            // The listener captures the coupon from this bind, so it copies the code of the coupon
            // shown at that time and then confirms with an info toast.
            copyBtn.setOnClickListener { _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", it.couponCode)
                clipboard.setPrimaryClip(clip)
                showToast(context, context.getString(R.string.COUPON_COPIED), ToastType.INFO)
            }
        }
    }

    private fun getDiscountValue(coupon: CouponFeed): String {
        // A percentage wins whenever percentDiscountAmount is non-empty, and only otherwise are
        // the fixed discounts consulted.
        return if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            "${coupon.percentDiscountAmount}%"
        } else {
            val currentCurrency = currentCurrency(menuController)
            // first throws NoSuchElementException when no discount matches the current currency
            // id, so a coupon without a percentage needs an entry for the currency in use.
            val discount = coupon.discounts.first { it.currencyId == currentCurrency.id }
            formatDiscountedPrice(currentCurrency, discount.value)
        }
    }
}
