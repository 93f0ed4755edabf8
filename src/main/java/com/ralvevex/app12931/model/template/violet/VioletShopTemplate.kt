/*
 * Supplies the violet-styled pieces of the shop screens that the shared shop code asks for through
 * AbstractShopTemplate: fragments, the product list adapter, RecyclerView view holders, layout and
 * font ids, and color state lists. Each override does one of three things: builds a new object
 * through a factory or constructor, inflates a violet layout into a view holder, or returns a
 * fixed value. The class has no fields, so calls may come in any order and share nothing. Several
 * parts are reused from the Blueberry set. Button tinting reads the brand color from the
 * MenuController at call time.
 */
package com.ralvevex.app12931.model.template.violet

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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app12931.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app12931.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app12931.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app12931.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app12931.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app12931.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app12931.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.inflate

class VioletShopTemplate : AbstractShopTemplate() {

    /**
     * The overload taking a category builds a full-screen fragment for that one category, while
     * the no-argument overload below builds the categories overview.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment =
            VioletFullScreenShopCategoryFragment.newInstance(category)

    override fun createCategoriesFragment(): VioletShopCategoriesFragment =
            VioletShopCategoriesFragment.newInstance()

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment =
            VioletProductListFragment.newInstance(category)

    /**
     * The id goes to the factory unchanged, so the details fragment loads the product by id and
     * not from a passed model.
     */
    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment =
            VioletProductDetailsFragment.newInstance(productId = productId)

    /**
     * The about-product screen is shared with the Blueberry style; only the row layout from
     * getAboutProductItemLayoutId is violet.
     */
    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment =
            BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * The cart fragment takes no arguments, so it is built with its constructor rather than a
     * newInstance factory.
     */
    override fun createCartFragment(): VioletCartFragment =
            VioletCartFragment()

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment =
            VioletFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment =
            BlueberryShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    override fun getIngredientCartItemLayoutId(): Int =
            R.layout.item_cart_ingredients_violet

    override fun getAboutProductItemLayoutId(): Int =
            R.layout.item_violet_about_product_details

    override fun getDiscountedProductItemLayoutId(): Int =
            R.layout.item_discounted_product_violet

    /**
     * The star-projected return type lets callers use the adapter's filtering without knowing
     * which item type VioletProductAdapter holds.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> =
            VioletProductAdapter(menuController)

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // A single empty state set matches every view state, so the button keeps the brand tint
        // when pressed, focused or disabled.
        val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(menuController.brandColor))
        ViewCompat.setBackgroundTintList(checkoutBtn, colorStateList)
    }

    /**
     * The empty-cart layout and its continue button keep the styling they were inflated with.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        //do nothing
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): VioletPaymentTypeViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so the layout params are resolved against it.
        val itemView = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(itemView, menuController)
    }

    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
            VioletFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Builds the same holder from the same layout as getDeliveryProviderViewHolder below, so both
     * entry points give identical delivery rows.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val itemView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemView)
    }

    override fun getTextOptionFont(): Int =
            R.font.avenir_medium

    override fun getOptionTitleFont(): Int =
            R.font.avenir_heavy

    /**
     * Fixed top margin above each option title, in dp as the method name states.
     */
    override fun getOptionTitleMarginTopDp(): Int = 24

    override fun getProductIngredientsItemLayoutId(): Int = R.layout.item_ingredient_violet

    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        // Unlike the holders above, this one inflates through the parent's inflate extension, and
        // the supplied inflater goes unused.
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Lays dimension options out in one horizontal row, not reversed, so the first option sits
        // at the start edge.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Dimension text and color options reuse the Blueberry layouts and holders unchanged.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_dimension_text)
        return BlueberryDimensionsTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_dimension_color)
        return BlueberryDimensionsColorViewHolder(view)
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            BaseDeliveryProviderViewHolder {
        val itemView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemView)
    }

    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        // Internal categories get the plain base holder with a name-only row, and all other
        // categories get the image holder. createShopCategoriesViewHolder below uses the same
        // mapping with the condition flipped, so changes to one should match the other.
        return if (internalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // If the drawable cannot be loaded, the background becomes null. Otherwise apply tints it
        // with the brand color and still returns the drawable itself, which is then set as the
        // background.
        confirmPickBtn.background = ContextCompat.getDrawable(confirmPickBtn.context,
                R.drawable.background_violet_add_to_cart)
            ?.apply {  colorizeDrawable(menuController.brandColor) }
        confirmPickBtn.setTextColor(Color.WHITE)
        // isAllCaps is turned off on the next line so the APPLY string shows with the casing of
        // the resource, not forced to upper case.
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        confirmPickBtn.isAllCaps = false
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // A ColorStateList returns the color of the first matching state set, so a checked option
        // is black and an unchecked one uses the grey background. The brand color from
        // menuController is not used here.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // Enabled options use the primary violet text color and disabled ones the secondary;
        // checked state does not change the text color.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
        )
        return ColorStateList(states, colors)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Same mapping as getShopCategoriesViewHolder: when isInternalCategory is false, the
        // category is shown with an image row.
        return if (!isInternalCategory) {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet),
                    menuController)
        } else {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name),
                    menuController)
        }
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): VioletProposeProductViewHolder {
        // Gives the same holder and layout as getProposeProductViewHolder, but the return type
        // here is the concrete violet holder.
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * Hands the whole product model to the ingredients fragment, not just its id as the details
     * fragment gets.
     */
    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment =
            VioletIngredientsListFragment.newInstance(productModel)
}
