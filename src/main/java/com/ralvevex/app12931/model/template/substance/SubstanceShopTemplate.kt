/*
 * Supplies the Substance look for the shop screens by overriding the factory and style hooks of
 * AbstractShopTemplate. Shop code asks the template for fragments, RecyclerView view holders, the
 * product list adapter, layout ids, fonts and button styling instead of building them itself, so a
 * different template swaps the whole visual set. Each view-holder factory inflates a Substance
 * layout against the given parent and wraps it in the matching holder, passing MenuController
 * where the holder needs brand colors. The styling hooks read brandColor and brandGradient from
 * that controller at call time. The class holds no fields, so every call builds new objects.
 */
package com.ralvevex.app12931.model.template.substance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app12931.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app12931.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app12931.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app12931.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app12931.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app12931.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg

/**
 * Stateless implementation: one instance can serve any number of screens, since no method reads or
 * writes shared data of its own.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    /**
     * Lays out dimension options three per row, so seven options fill rows of 3, 3 and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * Gives option backgrounds the brand color while checked and a grey background otherwise.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList picks the first state set that matches, so the order of states must line
        // up with the order of colors below.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))
        // Index 0 pairs with state_checked and index 1 with not-checked, so a checked option shows
        // menuController.brandColor.
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * Text colors keyed on enabled rather than checked, so a disabled option shows the secondary
     * Substance text color whether or not it is selected.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_substance),
                                ContextCompat.getColor(context, R.color.text_color_secondary_substance))
        return ColorStateList(states, colors)
    }

    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        // The parent supplies layout params while the view stays unattached, because RecyclerView
        // attaches item views itself.
        val v: View = inflater.inflate(R.layout.item_cart_substance, parent, false)
        // onUpdateListener is handed to the holder so cart row changes can notify the owning
        // screen.
        return SubstanceCartViewHolder(v, menuController, onUpdateListener)
    }

    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    /**
     * The isInternalCategory flag does not change the result: internal and other categories get
     * the same layout and holder.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Layout id comes from shopCategoryLayoutItemId so this method and
        // getShopCategoriesViewHolder stay on one layout.
        val v: View = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(v, menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val v: View = inflater.inflate(R.layout.item_product_propose, parent,false)
        return SubstanceProposeProductViewHolder(v, menuController)
    }

    /**
     * Uses the plain BaseDeliveryProviderViewHolder with a Substance layout; only the layout
     * differs from other templates here.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val v: View = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(v)
    }

    /**
     * Without a category, the categories fragment starts at the top level; the overload below
     * opens inside the given category.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    /**
     * Only the product id is passed, so the details fragment gets the rest of the product on its
     * own.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(): BaseCartFragment {
        return SubstanceCartFragment()
    }

    /**
     * The cart list passed here is what the finalize screen receives to build the order.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }


    /**
     * Option titles use the heavy Avenir face and plain option text the regular one, which sets
     * titles apart from their values.
     */
    override fun getOptionTitleFont(): Int {
        return R.font.avenir_black
    }

    /**
     * Zero means option titles get no extra space above them in this style.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 0
    }

    override fun getTextOptionFont(): Int {
        return R.font.avenir_roman
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // The button background is built from the brand gradient, so a gradient change in
        // MenuController shows on the next call.
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Text and color dimensions each get their own Substance layout and holder;
     * getDimensionsLayoutManager arranges either kind in the three-column grid.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val v: View = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(v)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val v: View = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(v)
    }

    /**
     * White text is set explicitly so it stays readable on the gradient background regardless of
     * the layout's own text color.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = substanceButtonBg(activity.resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        // The continue-shopping button reuses the checkout styling, so changing
        // initCartCheckoutButton restyles both buttons.
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        val v: View = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(v, menuController)
    }

    /**
     * Returns the same kind of holder from the same layout as createShopCategoriesViewHolder, and
     * also ignores its category flag.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val v: View = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(v, menuController)
    }

    /**
     * Same layout and holder as createProposeProductViewHolder; keep the two in step when changing
     * either.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val v: View = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(v, menuController)
    }

    /**
     * Delegates to EssentialFullscreenImageGalleryActivity.createIntent with the file list and the
     * position of the image to show first.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same layout and holder as createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val v: View = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(v)
    }

    /**
     * Single source for the category item layout shared by both category view-holder factories.
     */
    private fun shopCategoryLayoutItemId(): Int {
        return R.layout.item_shop_category_substance
    }

    /**
     * The remaining layout ids are read by shop code that builds its own rows; each points at a
     * Substance-specific layout.
     */
    override fun getAboutProductItemLayoutId() = R.layout.item_substance_about_product_details

    override fun getDiscountedProductItemLayoutId() = R.layout.item_substance_discounted_product

    /**
     * Ingredient rows inside the cart use their own layout, separate from the ingredient rows on
     * the product screen below.
     */
    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_substance

    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_substance
}
