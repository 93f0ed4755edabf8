/*
 * Shows one shop product's details screen and lets the user wish, share, chat about, or add the
 * product to the cart. onViewCreated creates the presenter and asks it for the product, unless a
 * model is already loaded, in which case it replays that model. The presenter answers through
 * onProductInfoReceived, which fills the screen and, for products with dimensions, asks for them;
 * onGetDimensionsSuccess then sets up the picker and the price. EventBus handlers, registered only
 * between onStart and onStop, add the product to the cart and navigate. Subclasses supply the
 * layout, menu, wish icons, title, picker visibility and gallery position.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app12931.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app12931.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app12931.model.shop.DimensionsModel
import com.ralvevex.app12931.model.shop.Discountable
import com.ralvevex.app12931.model.shop.GoToCartEvent
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app12931.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app12931.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app12931.model.tool.ProductCartManager
import com.ralvevex.app12931.model.tool.ShareMessageBuilder
import com.ralvevex.app12931.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app12931.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app12931.recycler.util.initPriceProductDetails
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.ShareHelper
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    companion object {
        /**
         * Request code that onActivityResult matches to read the position returned by the
         * fullscreen gallery.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
        /**
         * Key that getArgumentsBundle writes the product id under and onViewCreated reads it back
         * from.
         */
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
    }

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)
    private val progressView: View by view(R.id.progress)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Set in onProductInfoReceived and kept on the instance, so a recreated view replays
     * productModel instead of requesting the product again.
     */
    private var isDataLoaded = false

    /**
     * Lazy, so it is evaluated once on first read; a currency that appears or vanishes later is
     * not reflected.
     */
    private val isCurrencyAvailable: Boolean by lazy {
        menuController.currency != null
    }

    /**
     * Reads productModel on first access, so it must not be touched before onProductInfoReceived
     * assigns the model (lateinit would throw); the result stays cached afterwards.
     */
    protected val isOutOfStock: Boolean by lazy {
        productModel.isOutOfStock()
    }

    /**
     * Assigned only in onProductInfoReceived; every click handler and event handler depends on it
     * being set.
     */
    protected lateinit var productModel: ProductModel

    /**
     * Taken from the host activity in onCreate, so the host must be a MenuActivity or the cast
     * throws.
     */
    protected lateinit var menuController: MenuController
    private lateinit var productCartManager: ProductCartManager
    /**
     * Null until the first share click; each click replaces it, and onPause and permission results
     * act on the latest one.
     */
    private var shareHelper: ShareHelper? = null
    private lateinit var presenter: BaseProductDetailsContract.Presenter

    /**
     * Computed in onProductReceived: true when the app settings hide prices or no currency is
     * available. It hides the add-to-cart button and is passed to every price rendering.
     */
    private var isPriceHidden = false

    private val isShopAsCatalog: Boolean by lazy {
        menuController.appConfigStorage.appSettings.isShopAsCatalog
    }

    /**
     * With dimensions, every picker option must be chosen first, otherwise an error toast stops
     * the flow. Products with components then go to the sub-products screen; all others open the
     * shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener {
        it.preventMultipleClick()
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected()) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            return@OnClickListener
        }
        if (productModel.hasComponents) {
            goToIngredients()
        } else {
            showShoppingPopup()
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built on every view creation, so getPresenter must not be called
        // before this point.
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)
        // Without arguments the id falls back to 0, and that id is still requested.
        val selectedProductId = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0
        initViewClickListeners()
        if (!isDataLoaded) {
            presenter.requestProductInfo(selectedProductId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    protected abstract fun isPickerVisible(): Boolean

    protected abstract val wishIcon: Drawable?

    protected abstract val wishPressedIcon: Drawable?

    protected abstract fun setTitle(title: String)

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener {
            onChatClicked()
        }
        shareFab.setOnClickListener {
            onShareClicked()
        }
        wishFab.setOnClickListener {
            onWishListClicked()
        }

        // Opens the picker dialog in the fragment's own manager.
        itemPickerView.setOnClickListener {
            itemPickerView.showPicker(fragmentManager)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Refreshes the cart counter each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so the @Subscribe handlers only fire while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Cancels a share task still in progress when the screen is paused.
        shareHelper?.let {
            it.attemptCancelTask()
        }
    }

    /**
     * Subclasses must call super, because this reveals the content and sets isPriceHidden, which
     * initAddToCartUi reads right after this returns.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)
        contentView.setVisible(true)
        wishFab.setVisible(true)

        setWishButton(productModel.isWished)

        // The description view may be absent from a subclass layout, in which case this step is
        // skipped; a null description falls back to NO_DESCRIPTION.
        requireView().findViewById<TextView>(R.id.productDescription)?.let { descriptionTv ->
            descriptionTv.text = productModel.simpleDescription() ?: descriptionTv.context.getString(R.string.NO_DESCRIPTION)
            descriptionTv.makeTextViewWithHyperlink()
        }

        productTitleTv.text = productModel.name

        // Must run before initAddToCartUi and any price rendering, which read this flag.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable

        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // The answer arrives in onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    /**
     * For dimensioned products the badge follows the lowest-priced dimension in the current
     * currency, and it is hidden when no such dimension is found. Products without dimensions use
     * their own discount, and the badge is hidden when they are not discounted.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            model.lowestPriceDimension(menuController.currency.id)?.let { discountableDimension ->
                if (discountableDimension.isDiscounted) {
                    showDiscountView(discountableDimension.discount.toInt())
                }
            }?: discountBadgeTv.setVisible(false)
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt())
            } else {
                discountBadgeTv.setVisible(false)
            }
        }
    }

    /**
     * The discount is converted with toInt, so a fractional value such as 12.9 is shown as 12.
     */
    private fun showDiscountView(discount: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    /**
     * Hides the proposals title and list when both lists are empty. Otherwise a horizontal list
     * shows the products for the set when there are any, and the additional products only when
     * there are none; the two lists are never combined.
     */
    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet

        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)
        } else {
            val proposeProductAdapter = ProposeProductAdapter(menuController)
            propositionRv.setHasFixedSize(true)
            val context = propositionRv.context
            propositionRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = proposeProductAdapter
            val itemMarginWidth = propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(itemMarginWidth))

            val productsForRecycler = if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts
            proposeProductAdapter.addAll(productsForRecycler)
        }
    }

    /**
     * Returns false, shows an out-of-stock toast and clears the picked dimension when the selected
     * dimension is out of stock. Otherwise it adds one to the selected dimension's quantityInCart
     * (for example 2 becomes 3) and stores that dimension as picked. Every caller proceeds only on
     * true.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }

        if (productModel.hasAnyDimension) {
            val pickedDimension = itemPickerView.getSelectedDimension()
            pickedDimension.quantityInCart += 1
            productModel.pickedDimension = pickedDimension
        }

        return true
    }

    private fun isDimensionOutOfStock(): Boolean {
        // Products without dimensions are never out of stock by this check; for them,
        // initAddToCartButton hides the button instead.
        return productModel.hasAnyDimension && itemPickerView.getSelectedDimension().isOutOfStock()
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    private fun currentFormattedPrice(): String {
        // The selected dimension's price is used only once every option is selected. Otherwise the
        // product's own price is formatted.
        return if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected()) {
            // Relies on the selected dimension implementing Discountable, so that formatPrice uses
            // the dimension's price.
            val productOrProductForSet = itemPickerView.getSelectedDimension() as Discountable
            formatPrice(menuController.currency, productOrProductForSet)
        } else {
            val productOrProductForSet = productModel
            formatPrice(menuController.currency, productOrProductForSet)
        }
    }

    private fun initOutOfStock() {
        // The out-of-stock label follows the cached flag, while picker visibility is left to the
        // subclass.
        outOfStockTv.setVisible(isOutOfStock)
        itemPickerView.setVisible(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // The button is hidden when prices are hidden, the product is out of stock, or the shop
        // runs as a catalog; the listener is attached only when the button is shown.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean {
        return productModel.hasAnyDimension
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // Forwards the result to the current share helper, if any, which may be waiting for a
        // permission.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The chat message includes the currently formatted price. Users without an account are sent
     * to sign-in instead of the admin chat.
     */
    private fun onChatClicked() {
        val message = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        menuController.navigationController.let {
            if (menuController.accountManager.isAccountExist()) {
                it.goAdminChatRoom(message)
            } else {
                it.goLoginSignIn()
            }
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        shareFab.preventMultipleClick()

        val shareConfig = menuController.appConfigStorage.appSettings.shareConfig
        val message =  ShareMessageBuilder.createShareProductMessage(context!!, shareConfig, productModel, currentFormattedPrice())

        val appBrand = menuController.appConfigStorage.appBrand
        // Kept in the field so that onPause can cancel it and permission results can reach it.
        shareHelper = ShareHelper(this, message, null, null, appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        wishFab.preventMultipleClick()
        // Read before toggling, so the request matches the previous state: a product that was
        // wished is removed. The icon flips at once, before the presenter call.
        val hasWished = productModel.isWished
        toggleWishListButton()
        val productId = productModel.id
        if (hasWished) {
            presenter.requestRemoveFromWishList(productId)
        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Flips the flag, swaps the icon and posts a sticky event carrying the model, so subscribers
     * that register later still receive the latest change.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Order matters: the product is synchronized with the cart before it is stored, and
     * onProductReceived sets isPriceHidden before initAddToCartUi reads it.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.setVisible(true)

        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)

        // Products without dimensions, or that are out of stock, get their price at once and no
        // picker; the others are priced in onGetDimensionsSuccess.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    /**
     * Does nothing for an out-of-stock product. Otherwise it fills the picker, limits it to the
     * options of the first available dimension, preselects that dimension and renders its price.
     */
    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        if (!isOutOfStock) {
            val firstAvailableDimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(firstAvailableDimension?.options)
            productModel.pickedDimension = firstAvailableDimension

            initPriceProductDetails(isPriceHidden, productModel, menuController, firstAvailableDimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        val wishDrawable = if (isWished) wishPressedIcon else  wishIcon
        wishFab.setImageDrawable(wishDrawable)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val shopTemplate = menuController.shopTemplate
        // Opens the gallery at the tapped position with a shared-element transition from the
        // tapped image; the returned position is handled in onActivityResult.
        val fullscreenImageGalleryIntent = shopTemplate.createFullscreenImageGalleryIntent(context!!, productModel.files, position)
        val compat = BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
        startActivityForResult(fullscreenImageGalleryIntent,
                FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE, compat)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // On an OK result the gallery's position is applied to the subclass's pager,
            // defaulting to 0 when the extra is missing.
            val newPosition = data!!.getIntExtra("POSITION_EXTRA", 0)
            setCurrentItem(newPosition)
        }
    }

    override fun updatePrice(dimension: Dimension?) {
        // Renders the price and the old price for the given dimension, using the current
        // hidden-price flag.
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    protected abstract fun setCurrentItem(position: Int)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // Nothing happens when the selected dimension is out of stock. Otherwise the product is
        // added, navigation returns home first, and then opens the shop category.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same flow as onGoShopCategoriesEvent, but it ends in the cart instead of a category.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goMyCart()
        }
    }

    private fun showShoppingPopup() {
        val shoppingDialog = menuController.shopTemplate.createShoppingDialogFragment()
        // Shown in the child fragment manager under the dialog's TAG.
        shoppingDialog.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        // The picked dimension's counter is raised here, but the product is not added to the cart;
        // the sub-products screen receives the model with the picked dimension set.
        if (prepareProductForCart()) {
            val navigationController = menuController.navigationController
            navigationController.goSubProducts(productModel)
        }
    }

    /**
     * Builds the arguments that onViewCreated reads back under PRODUCT_ID_EXTRA.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(PRODUCT_ID_EXTRA, productId)
        return bundle
    }
}
