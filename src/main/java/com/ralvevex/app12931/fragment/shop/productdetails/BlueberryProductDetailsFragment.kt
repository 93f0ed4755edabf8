/*
 * Product details screen built on the shared product-details base. When the base delivers a
 * product, onProductReceived fills in the ingredients row, the photo pager with its page
 * indicator, and the descriptions row. Toolbar and picker setup happen in onViewCreated. The
 * wish-list icons it supplies are tinted with the menu controller's brand color. Clicks on the
 * descriptions and ingredients rows lead to the about-product and ingredients screens.
 */
package com.ralvevex.app12931.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.adapter.PhotosAdapter
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_product_details_blueberry.*

import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Loaded once on first access. context!! throws if the fragment is not attached at that
     * moment.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    /**
     * Unlike wishIcon, this getter loads and tints a new drawable with the brand color on every
     * access.
     */
    override val wishPressedIcon: Drawable?
        get() {
            val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)
            drawable?.colorizeDrawable(menuController.brandColor)
            return drawable
        }

    override fun isPickerVisible(): Boolean = true

    override fun getLayoutId(): Int =
        R.layout.fragment_product_details_blueberry

    override fun getMenuLayoutId(): Int =
        R.menu.menu_blueberry_cart

    override fun setCurrentItem(position: Int) = productsViewPager.setCurrentItem(position)

    override fun setTitle(title: String) = toolbar.setTitle(title)

    override fun onProductReceived() {
        super.onProductReceived()

        initIngredients()
        initProductPhotosViewPager()

        // Shown only when descriptions is non-null and non-empty. The click handler's
        // descriptions!! depends on this, because the row cannot be tapped while it is hidden.
        productDetailsContainer.setVisible(productModel.descriptions?.isNotEmpty() ?: false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        itemPickerView.setTitle(R.string.CHOOSE_CHARACTERISTIC)
        itemPickerView.setTitleVisibility(true)

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        productDetailsContainer.setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        ingredientsContainer.setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val files = productModel.files
        // With null or empty files the method returns before showNext, so the flipper stays on its
        // first child.
        if (files.isNullOrEmpty()) return

        photoViewFlipper.showNext()

        // The cast throws ClassCastException unless files is an ArrayList at runtime.
        val adapter = PhotosAdapter(productsViewPager, files as ArrayList<GeekFile>, this, menuController)
        productsViewPager.currentItem = 0
        productsViewPager.adapter = adapter
        // The indicator is shown only for two or more photos; with one file it stays hidden.
        indicatorProduct.setVisible(files.size > 1)
        indicatorProduct.setViewPager(productsViewPager)
        adapter.showPlayButtonAnimation()
        // Registering the indicator's observer keeps its dots in step when the adapter's data
        // changes.
        adapter.registerDataSetObserver(indicatorProduct.dataSetObserver)
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        // preventMultipleClick is applied to the container before navigating.
        preventMultipleClick(ingredientsContainer)

        goToIngredients()
    }

    private fun initIngredients() {
        // Visible only when the product has components and isOutOfStock is false; an out-of-stock
        // product hides the row.
        ingredientsContainer.setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }

    companion object {

        val TAG: String = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int) = BlueberryProductDetailsFragment().apply {
            arguments = getArgumentsBundle(productId)
        }
    }
}
