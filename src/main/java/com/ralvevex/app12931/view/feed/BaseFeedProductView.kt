/*
 * Fills a feed card for a product entry with its name, price, image and buy button. The photo and
 * the buy button share one click handler that opens the product details. Price display depends on
 * the currency chosen from the menu controller and the app's hidden-prices setting. Subclasses
 * supply the placeholder drawable and style the buy button.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.recycler.util.getValidCurrency
import com.ralvevex.app12931.recycler.util.showListProductPrices

abstract class BaseFeedProductView : BaseFeedView, View.OnClickListener {

    private lateinit var buyProductButton: TextView

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    public override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)
        // Both views route to onClick, which tells them apart by id.
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBuyButton(buyProductButton)

        val priceUnits = getValidCurrency(menuController)
        // Passed into showListProductPrices, which decides how the price text is shown.
        val hidePricesUnits = menuController.appConfigStorage.appSettings.isPricesHidden

        // Throws if the entry carries no product model.
        val productModel = model.productModel!!
        showListProductPrices(hidePricesUnits, productModel, priceUnits, null, productPrice, null)

        productName.text = productModel.name

        // A product with no files gives an empty name. The image is then requested with that empty
        // name and the view switches to fit-center below.
        val imageName = productModel.files.firstOrNull()?.imageName ?: ""
        menuController.imageDownloader
            .downloadArtyGeekImage(photoView, imageName, getPlaceholderId())

        val deleted = productModel.isDeleted
        // INVISIBLE rather than GONE, so the button's space stays in the layout and the card
        // height does not change for deleted products.
        buyProductButton.visibility = if (deleted) View.INVISIBLE else View.VISIBLE

        photoView.scaleType = if (imageName.isEmpty())
            ImageView.ScaleType.FIT_CENTER
        else
            ImageView.ScaleType.CENTER_CROP
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo, R.id.product_buy -> {
                // Checks the current feedModel when clicked. A deleted product's photo stays
                // clickable but opens nothing.
                if (!feedModel.productModel!!.isDeleted) {
                    menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
                }
            }
        }
    }

    protected abstract fun getPlaceholderId(): Int

    protected abstract fun initBuyButton(buyButton: TextView)
}
