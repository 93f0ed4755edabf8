/*
 * Shows a product's details with its photos as a swipeable card stack and a page indicator under
 * it, plus the category, the description, a count of recommended products and an options picker.
 * onViewCreated builds the stack's adapter before the inherited setup runs, then styles the
 * toolbar and status bar. When onProductReceived runs, the photos go into the adapter first, so
 * the indicator it then builds can take the adapter's count. The card event listener keeps the
 * indicator in step with the stack's topIndex, loops the stack back to the first photo after the
 * last one is swiped, and opens a full-screen gallery when a card is tapped.
 */
package com.ralvevex.app12931.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app12931.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.DrawablePagerNavigator
import com.ralvevex.app12931.view.ReverseExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {

        val TAG = VioletProductDetailsFragment::class.java.simpleName

        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val fragment = VioletProductDetailsFragment()
            // Passing the id in the arguments bundle instead of a constructor keeps it when
            // Android recreates the fragment through its empty constructor.
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }

    /**
     * lazy delays requireContext() until first use, since it throws before the fragment is
     * attached.
     */
    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_violet_product_like_not_pressed) }
    override val wishPressedIcon: Drawable? by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_violet_product_like_pressed) }

    private lateinit var adapter: VioletProductPhotoAdapter

    private var isPickerVisible = false

    override fun isPickerVisible() = isPickerVisible

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // This runs before super.onViewCreated, so the lateinit adapter is set before any code
        // reached from the base call reads it; reading it earlier would throw
        // UninitializedPropertyAccessException.
        setupCardStackView()

        super.onViewCreated(root, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The add-to-cart button background is recoloured with the brand colour, which comes from
        // the menu controller.
        colorizeDrawable(addToCartBtn.background, menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(requireContext(), menuController)
        requireView().findViewById<CardStackView>(R.id.stackView).apply {
            setAdapter(this@VioletProductDetailsFragment.adapter)
            setCardEventListener(cardEventListener)
        }
    }

    // Re-attaching the adapter starts the stack again from the first photo
    fun resetStackView() {
        requireView().findViewById<CardStackView>(R.id.stackView)
            .setAdapter(adapter)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The title argument is not used; the toolbar shows the product's category name.
        toolbar.setTitle(productModel.categoryName)
    }

    override fun onProductReceived() {
        super.onProductReceived()
        addProductPhotos()
        setupProductDetailsText()
        requireView().findViewById<TextView>(R.id.categoryNameTv)
            .text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)

        // If the product has neither additional products nor a set, this leaves the count text as
        // the layout defines it.
        initAdditionalProductCount()
        initOptionsPickerCard()

        // mutate() gives this drawable its own state, so the grey tint does not spread to other
        // drawables loaded from page_indicator_thumb.
        val thumbDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.page_indicator_thumb)!!
        thumbDrawable.mutate()
        val wrappedDrawable = DrawableCompat.wrap(thumbDrawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(requireContext(),R.color.battleship_grey_text))
        requireView().findViewById<MagicIndicator>(R.id.indicator).apply {
            navigator = DrawablePagerNavigator(context!!, thumbDrawable).apply {
                // The count is only right because addProductPhotos has already filled the adapter
                // earlier in this method.
                setItemsCount(adapter.count)
                setPosition(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
            }
            // The thumb position can only be synced once the indicator has been measured, so the
            // sync waits for the next global layout.
            viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        }
    }

    private fun initOptionsPickerCard(){
        val optionsPickerCardView = requireView().findViewById<CardView>(R.id.chooseOptionsCardView)
        // The picker card is shown only when the product has a dimension to choose and is in
        // stock.
        optionsPickerCardView.setVisible(productModel.hasAnyDimension && !productModel.isOutOfStock())
        optionsPickerCardView.setOnClickListener {
            itemPickerView.showPicker(childFragmentManager)
        }
    }

    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val productSet = productModel.productsForSet

        // When a product set exists it takes precedence: with 3 additional products and 2 set
        // items, the count is 2.
        if (!additionalProducts.isEmptyOrNullCollection() || !productSet.isEmptyOrNullCollection()) {
            val count: Int = if (productSet.isEmptyOrNullCollection()) {
                additionalProducts.size
            } else {
                productSet.size
            }
            requireView().findViewById<TextView>(R.id.recomendedProductsCountTv)
                .text = getString(
                R.string.PROPOSAL_COUNT,
                count,
                resources.getQuantityText(R.plurals.ITEM_ARROW, count)
            )
        }
    }

    private fun setupProductDetailsText() {
        // A null or empty description list hides both the expandable text and its label, so no
        // empty section is left on screen.
        productModel.descriptions?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).text =
                productModel.listFormattedDescription()
        } ?: run {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).setVisible(false)
            requireView().findViewById<TextView>(R.id.descriptionLabel).setVisible(false)
        }
    }

    private fun addProductPhotos() {
        val files = productModel.files
        adapter.addAll(files)
        requireView().findViewById<CardStackView>(R.id.stackView)
            .setSwipeEnabled(files.size > 1)
        requireView().findViewById<MagicIndicator>(R.id.indicator)
            .setVisible(files.size > 1)
        requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder)
            .setVisible(files.size == 0)
    }

    override fun getLayoutId() = R.layout.fragment_product_details_violet
    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    override fun setCurrentItem(position: Int) {
    }

    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so syncUi runs once, after the first layout, and
            // not on every later layout pass.
            requireView().findViewById<MagicIndicator>(R.id.indicator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            (requireView().findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {

        override fun onCardDragging(percentX: Float, percentY: Float) {
            // Progress is the larger absolute drag fraction, so a drag of percentX -0.3 and
            // percentY 0.1 moves the indicator 0.3 of a page from the top card.
            val progress = Math.max(Math.abs(percentX), Math.abs(percentY))
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                .onPageScrolled(requireView().findViewById<CardStackView>(R.id.stackView).topIndex,progress,-1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val current = requireView().findViewById<CardStackView>(R.id.stackView).topIndex
            val last = adapter.count - 1
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                .onPageSelected(current)
            // With 4 photos, last is 3; after the fourth card is swiped topIndex becomes 4, and
            // re-attaching the adapter brings the stack back to the first photo.
            if (current > last) {
                resetStackView()
            }
        }

        override fun onCardReversed() {
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                .onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        // A card released without a swipe snaps back, so the indicator is set back to the top card
        // and the partial drag offset is cleared.
        override fun onCardMovedToOrigin() {
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                .onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        override fun onCardClicked(index: Int) {
            // getView can return null, and then a null image view is passed on to the gallery
            // call.
            val imageView = adapter.getView(index)?.findViewById<ImageView>(R.id.violetProductPhotoIv)
            menuController.navigationController.goFullScreenGallery(imageView, productModel.files, index)
        }
    }
}
