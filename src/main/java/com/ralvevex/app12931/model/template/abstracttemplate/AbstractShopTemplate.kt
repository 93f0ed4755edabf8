/*
 * Contract that a shop theme implements to supply the fragments, list row holders, colours, fonts,
 * layout ids and button setup of the shop screens. Values such as a category, product id or cart
 * flow in through the factory arguments and are handed to the subclass's own fragment types. Every
 * member is abstract, so a concrete template must provide all of them, and the class itself holds
 * no state.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app12931.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app12931.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app12931.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate {

    /**
     * Two overloads, one without an argument and one taking the ShopCategoryModel, so a subclass
     * implements both.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment

    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment

    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment

    /**
     * The star projection means the caller receives an adapter whose item type it cannot name; the
     * subclass picks the concrete type argument.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment

    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment

    abstract fun createCartFragment(): BaseCartFragment

    /**
     * Takes only the product id, whereas createIngredientsListFragment receives the whole
     * ProductModel.
     */
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment

    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment

    /**
     * The cart arrives as a list of ProductModel; nothing here checks it, so an empty list reaches
     * the subclass as is.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment

    /**
     * Returns an Intent rather than a fragment; files and position are passed on unchecked, so
     * keeping position inside the bounds of files is up to the caller or the implementation.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent

    /**
     * The Boolean is passed straight to the subclass; getShopCategoriesViewHolder at the end takes
     * the same four arguments.
     */
    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder

    /**
     * Both dimension holders are typed as plain RecyclerView.ViewHolder, so code that needs the
     * subclass's own members must cast to the type the template returns.
     */
    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager

    /**
     * Both colour lists are built from the Context and the MenuController, so a template can
     * derive its option colours from what the controller exposes.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun getOptionTitleFont(): Int

    abstract fun getOptionTitleMarginTopDp(): Int

    abstract fun getTextOptionFont(): Int

    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment

    @LayoutRes
    abstract fun getAboutProductItemLayoutId(): Int

    @LayoutRes
    abstract fun getProductIngredientsItemLayoutId(): Int

    @LayoutRes
    abstract fun getIngredientCartItemLayoutId(): Int

    @LayoutRes
    abstract fun getDiscountedProductItemLayoutId(): Int

    /**
     * These initialisers set up a Button the caller already owns instead of creating one;
     * Resources or the Activity are passed in for the subclass to read values or act on the
     * screen.
     */
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)

    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)

    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)

    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder

    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder

    /**
     * Same parameters and return type as createDeliveryProviderViewHolder, and a subclass must
     * implement both.
     */
    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder

    /**
     * Same shape as createProposeProductViewHolder apart from the inflater's parameter name; both
     * must be implemented.
     */
    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder

    /**
     * onUpdateListener is a callback handed to the holder; when it fires is decided by the
     * subclass's holder.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder

    /**
     * Mirrors createShopCategoriesViewHolder, with the flag named internalCategory.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder
}
