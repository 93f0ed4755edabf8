/*
 * Shows product details styled with the brand gradient and colors. It also switches the photo area
 * between a collage and a single image. onViewCreated styles the toolbars, the cart button, the
 * picker and the details container, then wires the click listeners. Each onProductReceived call,
 * after the base handling, fills the photos and hides the dimension picker or the details
 * container when the product calls for it. Clicks go through menuController.navigationController
 * to the full-screen gallery or the description screen, or they open the item picker. Title and
 * current-item callbacks do nothing here.
 */
package com.ralvevex.app12931.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.ralvevex.app12931.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.collage.SubstanceCollageView
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    private var pickerVisible: Boolean = false

    override fun isPickerVisible(): Boolean =
        pickerVisible
    
    override fun getLayoutId() = R.layout.fragment_product_details_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

    /**
     * The drawable is loaded lazily on first access, so the fragment must be attached then, or
     * context!! throws.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // This runs after super.onViewCreated, so view is non-null for every view!! below.
        initSubstanceToolbar(menuController, view!!.findViewById(R.id.substanceToolbar), view!!.findViewById(R.id.toolbar))
        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // The container's background stroke takes the first color of the brand gradient.
        view!!.findViewById<View>(R.id.productDetailsContainer).colorizeBackgroundStroke(
                colors(menuController.brandGradient)[0])
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitleDisable()
        // The toolbar title is cleared, and setTitle is an empty override, so no title text
        // appears.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = null
        discountBadgeTv.setBackgroundColor(menuController.brandColor)
        initClickListener()
    }

    override fun setTitle(title: String) {
        // Empty method
    }

    override fun setCurrentItem(position: Int) {
    }

    private fun initClickListener() {
        view!!.findViewById<View>(R.id.productPhotoCv).setOnClickListener { onPhotoClicked() }
        view!!.findViewById<View>(R.id.optionsLabel).setOnClickListener { onPickerClicked() }
        view!!.findViewById<View>(R.id.filterImageIv).setOnClickListener { onPickerClicked() }
        view!!.findViewById<View>(R.id.productDetailsContainer).setOnClickListener { menuController.navigationController.goAboutProduct(productModel.descriptions!!) }
    }

    private fun onPhotoClicked() {
        // files!! throws on a null list. An empty list becomes null, so nothing opens. Otherwise
        // the gallery opens at index 0, anchored on the product photo view.
        val files = productModel.files.takeIf { it!!.isNotEmpty() }
        files?.let { menuController.navigationController.goFullScreenGallery((view!!.findViewById<ImageView>(R.id.productPhotoIv)), it, 0) }
    }

    private fun onPickerClicked() = itemPickerView.showPicker(childFragmentManager)

    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        // The dimension container is hidden when there are no dimensions or the product is out of
        // stock. Nothing here shows it again.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock) {
            view!!.findViewById<View>(R.id.dimensionPickedContainer).setVisible(false)
        }
        // Visible only when descriptions is non-null and non-empty and isOutOfStock is false.
        view!!.findViewById<View>(R.id.productDetailsContainer).setVisible(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)

    }

    private fun initProductPhotos() {
        // files is cast to List<GeekFile> before conversion. A null files value would fail here.
        val attachments = ToServerAttachmentConverter().convert(productModel.files as List<GeekFile>)
        // The collage is shown only for more than one attachment
        val collageAttachments = attachments.takeIf { it.size > 1 }
        // For example, three attachments go to the collage. One attachment hides the collage and
        // downloads its fileName into the single photo. Zero attachments show the placeholder,
        // scaled with FIT_CENTER.
        if (collageAttachments != null) {
            view!!
                    .findViewById<SubstanceCollageView>(R.id.substanceCollageView)
                    .run {
                        // The collage gets the menu controller as well as the attachments. Its
                        // visibility is not changed on this branch.
                        setMenuController(menuController)
                        setAttachments(collageAttachments)
                    }
        } else {
            view!!.findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible(false)
            view!!.findViewById<View>(R.id.productPhotoCv).setVisible(true)

            if (attachments.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(
                        view!!.findViewById(R.id.productPhotoIv),
                        attachments.first().fileName,
                        R.drawable.ic_substance_placeholder)
            } else {
                view!!.findViewById<ImageView>(R.id.productPhotoIv).run {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_substance_placeholder))
                }
            }
        }
    }

    companion object {
        /**
         * The product id is passed through the base class's getArgumentsBundle as the fragment
         * arguments.
         */
        @JvmStatic
        fun newInstance(productId: Int) = SubstanceProductDetailsFragment()
                .apply { arguments = getArgumentsBundle(productId) }
    }
}
