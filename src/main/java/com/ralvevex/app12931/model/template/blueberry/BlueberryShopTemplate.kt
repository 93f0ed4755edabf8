/*
 * Gives the shared shop screens their blueberry variants by overriding AbstractShopTemplate. It
 * supplies fragment factories for categories, product list and details, ingredients, about, cart,
 * checkout and dialogs. View holder builders inflate a blueberry row layout and hand it to a
 * themed holder, other methods return layout and font ids, and the color and button styling is
 * keyed to the MenuController brand color. Nothing is stored on the instance, so each method
 * depends only on its arguments and resources and may be called in any order. Several get/create
 * pairs build identical holders from the same layout.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app12931.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app12931.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app12931.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app12931.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app12931.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app12931.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Ignores internalCategory and builds the same image-category holder as
     * createShopCategoriesViewHolder; passing false to inflate lets the parent supply layout
     * params while leaving the view unattached for the RecyclerView to add.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater,
            parent: ViewGroup,
            menuController: MenuController,
            internalCategory: Boolean): BaseShopCategoryViewHolder =
            BlueberryShopImageCategoryViewHolder(
                    inflater.inflate(R.layout.item_shop_category_blueberry, parent, false),
                    menuController)

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    /**
     * Only the product id is handed over; the details fragment receives no model object from here.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * The cart fragment takes no arguments, so it is built with its constructor rather than a
     * newInstance factory.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    /**
     * Dialog factories take no arguments and return the blueberry subclasses typed as their base
     * classes.
     */
    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * ColorStateList returns the color of the first state set the view matches. A checked option
     * therefore gets the brand color, and the second set, which requires not checked, gives every
     * other option grey_color_background.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val colors: IntArray = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Sets are matched in order: checked and enabled gives the brand color, unchecked and enabled
     * gives text_secondary_essential, and any disabled view gets the inactive color. Because the
     * first two sets demand enabled, a checked but disabled option falls through to the third and
     * shows the inactive color, not the brand color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )
        val colors: IntArray = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.text_secondary_essential),
                ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Option titles and text options both use the same medium Montserrat font.
     */
    override fun getOptionTitleFont(): Int {
        return R.font.montserrat_medium
    }

    override fun getTextOptionFont(): Int {
        return R.font.montserrat_medium
    }

    /**
     * onUpdateListener goes to the holder unchanged, together with the MenuController.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        return BlueberryCartViewHolder(inflater.inflate(R.layout.item_cart_blueberry, parent, false),
                menuController, onUpdateListener)
    }

    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_discounted_product_blueberry
    }

    /**
     * Builds a new adapter on each call, so every list gets its own instance bound to the given
     * MenuController.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    /**
     * Color dimensions get their own layout and holder, separate from the text-dimension builder
     * below; neither holder receives the MenuController.
     */
    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_color,
                parent, false))
    }

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_text,
                parent, false))
    }

    /**
     * Paints the button with a filled rounded background in the brand color and sets white text;
     * initCartEmptyLayout reuses this for the continue-shopping button.
     */
    override fun initCartCheckoutButton(activity: Activity,
            checkoutBtn: Button,
            menuController: MenuController) {
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Only the brand color and the button are passed to colorizeButtons; the resources argument is
     * not read here.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button,
            menuController: MenuController,
            resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * Delegates to initCartCheckoutButton, so the continue-shopping button on an empty cart gets
     * exactly the checkout button's background and text color.
     */
    override fun initCartEmptyLayout(activity: Activity,
            continueShoppingBtn: Button,
            menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): BasePaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(inflater
                .inflate(R.layout.item_payment_type_blueberry, parent, false), menuController)
    }

    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_blueberry
    }

    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_blueberry_about_product_details
    }

    /**
     * Returns zero, so this theme adds no top margin above option titles.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 0
    }

    /**
     * Same holder and layout as getShopCategoriesViewHolder; isInternalCategory likewise does not
     * change the result.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater,
            parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean):
            BaseShopCategoryViewHolder {
        return BlueberryShopImageCategoryViewHolder(inflater
                .inflate(R.layout.item_shop_category_blueberry, parent, false), menuController)
    }

    /**
     * Same layout and holder as getProposeProductViewHolder below.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater,
            parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return BlueberryProposeProductViewHolder(inflater
                .inflate(R.layout.item_product_propose, parent, false), menuController)
    }

    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_blueberry
    }

    /**
     * Fullscreen images open in the shared EssentialFullscreenImageGalleryActivity, and the files
     * and start position go unchanged into its intent factory.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Identical to createProposeProductViewHolder; the trailing comma after menuController is
     * allowed in Kotlin argument lists and adds no argument.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
            parent: ViewGroup,
            menuController: MenuController): BaseProposeProductViewHolder {
        return BlueberryProposeProductViewHolder(layoutInflater
                .inflate(R.layout.item_product_propose, parent, false),
                menuController,
        )
    }

    /**
     * Dimension options sit in one horizontal row, and reverseLayout false keeps the first option
     * at the start edge.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The delivery provider row uses the base holder class with only the blueberry layout swapped
     * in; createDeliveryProviderViewHolder below builds the same thing.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
            parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater
                    .inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
            parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater
                .inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }
}
