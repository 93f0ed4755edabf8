/*
 * Runs the checkout screen: it reads a cart from the fragment arguments, fills in the buyer's
 * contact details and address, and lets the buyer pick pickup or delivery, a delivery provider,
 * cash or card, and a coupon. It also shows the subtotal, delivery fee, discount and total. Field
 * state (delivery type, payment type and provider, shipping price, discount) is updated by the
 * click handlers, and each change runs back through initPrice so the price labels stay current. On
 * confirm, the form is validated and a PurchaseRequestBuilder is assembled. The shop hours, card
 * provider and account details are checked before the presenter sends the request. Presenter
 * callbacks and EventBus events then drive feedback popups, progress states and the hand-off to
 * payment or completion, and subclasses supply the layout, button styling and progress visuals.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.activity.menu.PaymentCompletionHelper
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app12931.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app12931.model.account.AccountAddress
import com.ralvevex.app12931.model.eventbus.login.LogInEvent
import com.ralvevex.app12931.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app12931.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app12931.model.settings.AppSettings
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app12931.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app12931.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.coupon.CouponType
import com.ralvevex.app12931.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app12931.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app12931.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app12931.model.tool.isOpenNow
import com.ralvevex.app12931.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app12931.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.formatDiscountedPrice
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.getCountryName
import com.ralvevex.app12931.util.getUserCountry
import com.ralvevex.app12931.util.setTermsAndPrivacySpannable
import com.ralvevex.app12931.util.showFeedbackPopup
import com.ralvevex.app12931.util.extension.android.getActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.optionalView
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.trimmedText
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.validation.CellPhoneValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.EmptyEditTextValidator
import com.ralvevex.app12931.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.coupon.BaseCouponView
import com.ralvevex.app12931.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Abstract base that owns all checkout logic; subclasses only choose the layout and terms colour
 * and draw selected buttons and progress states. It also acts as the view side of
 * FinalizePurchaseContract, so the presenter reports back through the on…Success and on…Error
 * overrides below.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    /**
     * Bound to the same view id as phoneTv, so both properties refer to one TextView.
     */
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    // click listeners
    protected val onDeliveryChangedListener: (DeliveryProvider) -> Unit = {
        selectedDeliveryProvider = it
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Shared by initDeliveryMethods and the address container's delivery row. The isAdded check
     * stops a second show() of the same dialog instance while it is already attached.
     */
    private val onDeliveryClickListener = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(
                childFragmentManager,
                DeliveryProviderDialogFragment.TAG
            )
        }
    }

    //flags
    protected var isAccountExist: Boolean = false

    /**
     * Copied from the selected provider; when true, initPrice drops the delivery fee once the
     * subtotal reaches minPriceForFreeShipping.
     */
    private var isMinimumPriceEnabled: Boolean = false
    /**
     * Defers UI work after a purchase result through runPending, so the error state or payment
     * hand-off runs on this executor instead of inline.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    // enums
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * Stays -1 until a payment provider is chosen; confirmPurchase rejects card payment while it
     * is below zero.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED

    /**
     * Stays -1 until onCreate copies the host's brand colour.
     */
    protected var brandColor = -1

    /**
     * The host activity cast in onCreate; it supplies settings, account, currency and templates.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: FinalizePurchasePresenter
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    private lateinit var cart: List<ProductModel>
    protected lateinit var providers: List<DeliveryProvider>
    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager

    private lateinit var userInfoValidator: ValidationHelper
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    /**
     * Set in onRequestMakePurchaseSuccess before finishPurchase reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var response: PurchaseResponse

    /**
     * The fee of the currently selected provider in the active currency, or 0.0 when no provider
     * is selected or a free-shipping coupon applied.
     */
    private var shippingPrice: Double = 0.0
    /**
     * Total coupon discount from onGetDiscountedProductsSuccess; 0.0 hides the discount row in
     * initPrice.
     */
    private var valueDiscount: Double = 0.0
    private var minPriceForFreeShipping: Double = 0.0
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    /**
     * Read once from the settings present at first access; replacing appSettings after login does
     * not change this value.
     */
    private val isPickFromStoreAvailable: Boolean by lazy { appSettings.isPickFromStoreAvailable }
    private var selectedDeliveryProvider: DeliveryProvider? = null

    override fun isDrawerEnabled(): Boolean = false

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected abstract val termsAndPrivacyTextColor: Int

    /**
     * The host activity must be a MenuActivity, or the cast throws ClassCastException. Settings,
     * account and brand colour are captured here so later view setup can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // A missing argument or list gives an empty cart, which prices to a subtotal of 0.0.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: arrayListOf()

        // Created before any presenter request below, because the feedback request goes through
        // it.
        presenter = FinalizePurchasePresenter(this, menuController)

        // Feedback questions are fetched only for signed-in buyers when the shop has purchase
        // feedback enabled.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }

        providers = menuController.appConfigStorage.deliveryProviders
        // Providers must be loaded before the dialog is built and before initViews, because
        // initDeliveryMethods may open this dialog immediately.
        deliveryProviderDialogFragment =
                DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // Views are set up first, then listeners, then validators; areAllFieldsValid needs both
        // validators, so no confirm click can work before initValidators has run.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        agreeWithTermsTv.setTermsAndPrivacySpannable(fragmentManager!!, termsAndPrivacyTextColor)
        // also animate children whose bounds change
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun initViewsVisibility() {
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        createAccountCb.setVisible(!isAccountExist)
    }

    private fun initDeliveryOptionsView() {
        val isDeliveryEnable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        // Pickup wins over delivery when both are possible. For example, with pickup available and
        // two providers, deliveryType starts as PICK_FROM_STORE and the address container animates
        // out.
        deliveryType = when {
            isPickFromStoreAvailable -> DeliveryType.PICK_FROM_STORE
            isDeliveryEnable -> DeliveryType.DELIVERY
            else -> DeliveryType.NOT_SELECTED
        }
        // The whole delivery-method block is hidden when neither pickup nor delivery with at least
        // one provider is possible.
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || isDeliveryEnable)
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(isDeliveryEnable)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)
        if (isDeliveryEnable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // The address is prefilled even when pickup is the starting choice, so it is ready if
            // the buyer switches to delivery.
            initDeliveryAddressContainer()
        }
        initDeliveryMethods()
    }

    private fun animateDeliveryAddressVisibility() {
        // When showing, the view is made visible at the start so the scale-up can be seen. When
        // hiding, it is hidden only at the end so the scale-down plays first.
        if (isDeliverySelected()) {
            deliveryAddressContainer.animate()
                .withStartAction { deliveryAddressContainer.setVisible(true) }
                .scaleX(1f)
                .scaleY(1f)
                .start()
        } else {
            deliveryAddressContainer.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { deliveryAddressContainer.setVisible(false) }
                .start()
        }
    }

    /**
     * Refreshes the button highlight, then recomputes prices. On delivery it preselects the first
     * provider (null if the list is empty) and opens the provider dialog.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected()) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener.invoke()
        }
        initShippingPrice()
    }

    protected abstract fun initButtonsBackground()

    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(rvPaymentTypes.getActivity())
        rvPaymentTypes.layoutManager = layoutManager

        // A tap on a provider row stores the value it passes as the chosen payment provider.
        val shopPaymentTypeAdapter = ShopPaymentTypeAdapter(menuController) {

            paymentProvider = it
        }
        // The first provider is selected by default, so card payment passes the paymentProvider
        // check without a tap. With no providers, paymentProvider stays -1.
        appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let {
            shopPaymentTypeAdapter.addAll(it)

            paymentProvider = it.first().type.value()
        }
        rvPaymentTypes.adapter = shopPaymentTypeAdapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        // This fragment handles the coupon view's buttons through onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * Copies stored contact details into the form. It assumes restoreAccount returns an account
     * whenever isAccountExist is true; a null here throws.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist) {
            val account = accountManager.restoreAccount()!!
            firstNameEt.setText(account.firstName)
            lastNameEt.setText(account.lastName)
            emailEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash is preferred when both methods are enabled: paymentType becomes CASH, the card provider
     * list animates out, and the card button is only made visible. Card becomes the default only
     * when cash is off.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    protected abstract fun setMandatoryFields()

    /**
     * Reads fee and free-shipping threshold from the selected provider only while delivery is
     * chosen. With no provider the fee resets to 0.0; with a provider but pickup chosen, the
     * previous values are kept.
     */
    private fun initShippingPrice() {
        val deliveryProvider = selectedDeliveryProvider
        if (deliveryProvider != null) {
            if (isDeliverySelected()) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = deliveryProvider.isMinimumPriceEnabled
                minPriceForFreeShipping = deliveryProvider.minPriceForFreeShipping(currencyId)
                shippingPrice = deliveryProvider.shippingPrice(currencyId)
                deliveryAddressContainer.setDelivery(deliveryProvider.name)

            }
        } else {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    private fun initDeliveryAddressContainer() {
        // Signed-in buyers get their saved address; guests get only the country, derived from the
        // device context.
        if (isAccountExist) {
            val account = accountManager.restoreAccount()
            if (account != null) {
                val accountAddress = account.accountAddress
                if (accountAddress != null) {
                    deliveryAddressContainer.setAddress(accountAddress.address)
                    deliveryAddressContainer.setCity(accountAddress.city)
                    deliveryAddressContainer.setCountry(getCountryName(accountAddress.country))
                    deliveryAddressContainer.setZipCode(accountAddress.zipCode)
                }
            }
        } else {
            deliveryAddressContainer.setCountry(
                getCountryName(getUserCountry(context!!))
            )
        }
    }

    /**
     * Works out subtotal, delivery fee, discount and total and writes them into the price labels.
     * Each call rebuilds every label from the current fields, so it is safe to call after any
     * change.
     */
    private fun initPrice(shippingCost: Double) {
        val subTotalPrice = calcTotalPrice()
        val currency = menuController.currency

        subTotalPriceTv.text = formatPrice(currency, subTotalPrice)

        var deliveryPrice = shippingCost
        // Example: subtotal 40.0, threshold 30.0, fee 5.0 and the minimum enabled gives delivery
        // 0.0 and total 40.0. With a subtotal of 25.0 the total is 30.0 instead.
        if (isMinimumPriceEnabled && subTotalPrice >= minPriceForFreeShipping) {
            deliveryPrice = 0.0
        }

        deliveryTitleTv.setVisible(isDeliverySelected())
        deliveryPriceTv.setVisible(isDeliverySelected())
        deliveryPriceTv.text = formatPrice(currency, deliveryPrice)

        val totalPrice = subTotalPrice + deliveryPrice

        val text = formatPrice(currency, totalPrice)
        // With a discount of 5.0 on a total of 30.0, the discount row shows 5.0 and the total
        // label shows 25.0. Nothing limits the result to zero or above.
        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.setVisible(true)
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            val totalPriceWitchDiscount = totalPrice - valueDiscount
            totalPriceTv.text = formatPrice(currency, totalPriceWitchDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = text
        }
    }

    /**
     * Sums each product's totalPrice in the active currency; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        var result = 0.0
        for (product in cart) {
            result += product.totalPrice(menuController.currency.id)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Subscribes only while resumed, so purchase, dialog-dismiss and login events posted while
        // paused never reach this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        // Hides the keyboard in addition to unsubscribing, so it does not stay open over the next
        // screen.
        activity?.hideKeyboard()
    }

    override fun getPresenter(): FinalizePurchasePresenter {
        return presenter
    }

    private fun onLoginClicked() {
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(
                childFragmentManager,
                BaseLoginDialogFragment.TAG
            )
        }
    }

    /**
     * Switching to cash keeps paymentProvider as it was, because confirmPurchase only checks it
     * for card payments.
     */
    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    private fun showCardPayments() {
        paymentTypeContainer.setVisible(true)
        paymentTypeContainer.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hideCardPayments() {
        paymentTypeContainer.animate()
            .scaleX(0f)
            .scaleY(0f)
            .withEndAction { paymentTypeContainer.setVisible(false) }
            .start()
    }

    /**
     * Every delivery-dependent decision in this class goes through this check; NOT_SELECTED counts
     * the same as pickup.
     */
    protected fun isDeliverySelected() = deliveryType == DeliveryType.DELIVERY

    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Clearing the provider makes initShippingPrice reset the fee to 0.0, so the total no longer
     * includes delivery.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Validates the form, then builds the delivery details and the request. The final checks and
     * sending happen in confirmPurchase.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        animateDeliveryAddressVisibility()
        if (areAllFieldsValid()) {
            val deliveryInfo = PurchaseDelivery()
            deliveryInfo.deliveryType = if (isDeliverySelected()) DeliveryType.DELIVERY else DeliveryType.PICK_FROM_STORE
            // The address and provider are attached only for delivery. Contact details are
            // attached in both cases.
            if (isDeliverySelected() && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(deliveryInfo)
            }
            initDeliveryInfo(deliveryInfo)
            activity?.hideKeyboard()
            // A new builder is made on every confirm, so data from an earlier attempt is not
            // reused. Payment type and provider are added later in requestMakePurchase.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                .setProducts(cart)
                .setDelivery(deliveryInfo)
                .setComment(commentEt.text.toString())
                .setCouponCode(couponView.couponCode)
                .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val address = AccountAddress().apply {
            country = deliveryAddressContainer.country
            city = deliveryAddressContainer.city
            this.address = deliveryAddressContainer.address
            zipCode = deliveryAddressContainer.zipCode
        }
        purchaseDelivery.address = address
        // Delivery requires a selected provider; a null provider throws NullPointerException here.
        purchaseDelivery.shipmentProviderId = selectedDeliveryProvider?.id!!
    }

    private fun initDeliveryInfo(deliveryInfo: PurchaseDelivery) {
        deliveryInfo.deliveryInfo = DeliveryInfo(
            firstNameEt.trimmedText(),
            lastNameEt.trimmedText(),
            phoneEt.trimmedText(),
            emailEt.trimmedText()
        )
    }

    /**
     * Three things are checked in order, and each failure stops the purchase: shop hours, the card
     * provider, then the account's contact details.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            // A missing shop schedule counts as closed.
            val isOpenNow =
                menuController.appConfigStorage.shopSchedule?.isOpenNow(menuController.appConfigStorage.timeOffset)
                    ?: false
            if (!isOpenNow) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        // A card payment with no chosen provider (still -1) is rejected before any request is
        // made.
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }

        activity?.hideKeyboard()

        // A signed-in buyer whose account lacks contact info fills it in first; its success posts FinalizePurchaseEvent.
        if (accountManager.restoreAccount()?.run { listOf(firstName, lastName, phoneNumber, email).any { it.isNullOrEmpty() } } == true) {
            PersonalInfoSetterDialogFragment.newInstance().show(childFragmentManager, PersonalInfoSetterDialogFragment.TAG)
            return
        }
        requestMakePurchase()
    }

    /**
     * Reads paymentType and paymentProvider at send time, so changes made while the personal-info
     * dialog was open are included. The builder must already exist from onAddPaymentInfoClicked.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Hides the activity's default menu group while checkout is shown.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active questions are kept, and for each placement the last active item in the list
     * wins. BEFORE questions are shown at once; AFTER questions wait for a successful purchase.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        val activeFeedback = feedbackResponse
            .filter {
                it.isActive
            }
        for (feedback in activeFeedback) {
            when (feedback.typeOfShow) {
                FeedbackShowPlace.AFTER -> {
                    afterFeedbackQuestions = feedback
                }
                FeedbackShowPlace.BEFORE -> {
                    beforeFeedbackQuestions = feedback
                }
                else -> {
                }
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * Free shipping only zeroes the current fee locally. Other coupon types ask the presenter for
     * per-product discounts, which come back in onGetDiscountedProductsSuccess.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        if (couponModel.type === CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Stores the discount, reprices with the current fee and lists the discounted products.
     */
    override fun onGetDiscountedProductsSuccess(
        productModels: List<DiscountedProductModel>,
        totalDiscount: Double
    ) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter is attached on each call, so a later coupon replaces the earlier list instead
     * of adding to it.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        val context = discountedProductsRv.context
        discountedProductsRv.layoutManager = LinearLayoutManager(context)
        discountedProductsRv.adapter = adapter
        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * The response is saved first because finishPurchase reads it, either now or after the AFTER
     * feedback popup is dismissed through onDismissDialogEvent.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()

        val afterQuestions = afterFeedbackQuestions
        if (afterQuestions != null) {
            showFeedbackPopup(childFragmentManager, afterQuestions)
        } else {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        // Skips the error state and toast when the fragment is no longer attached to an activity.
        afterMorphingExecutor.runPending {
            val act = activity ?: return@runPending
            setProgressError()
            showErrorToast(act, errorId, errorMsg)
        }
    }

    /**
     * A response with neither a redirect URL nor parameters is treated as already paid. Otherwise
     * the presenter starts the payment flow with the response.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            val redirectUrl = response.redirectUrl
            val parameters = response.parameters
            if (redirectUrl.isNullOrEmpty() && parameters.isNullOrEmpty()) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
                return@runPending
            }
            presenter.runPayment(activity!!, menuController, response)
        }
    }

    /**
     * Any type other than CREDIT_CARD, including NOT_SELECTED, highlights the cash button.
     */
    private fun updatePaymentType() {
        if (paymentType === PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * Any type other than PICK_FROM_STORE highlights the home-delivery button.
     */
    private fun updateDeliveryType() {
        if (deliveryType === DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    protected abstract fun selectButton(button: Button)

    protected abstract fun unSelectButton(button: Button)

    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * The address is checked only for delivery, and the terms checkbox is always required. Because
     * && stops at the first false, the later validators do not run once one fails.
     */
    private fun areAllFieldsValid(): Boolean {
        return if (isDeliverySelected()) {
            userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid()
        } else {
            userInfoValidator.isValid() && agreeTermsValidator.isValid()
        }
    }

    /**
     * Must run after the views are bound, because each validator holds its input views.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(
            agreeWithTermsCb,
            tvWithErrorMsg,
            R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED
        )
        userInfoValidator = ValidationHelper()
            .add(CellPhoneValidator(phoneTil, phoneEt))
            .add(
                EmptyEditTextValidator(
                    firstNameTil,
                    firstNameEt,
                    R.string.WRONG_FIRST_NAME_VALIDATION
                )
            )
            .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(
                EmailValidator(
                    emailEt,
                    emailTil,
                    defaultStrokeColor = ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                    errorStrokeColor = ContextCompat.getColor(emailEt.context, R.color.violet_red)
                )
            )
    }

    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator

    //**********************************************  Event Bus  ***********************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        // Only closing the AFTER feedback popup finishes the purchase; closing the BEFORE popup
        // leaves the form open.
        if (event.showPosition === FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist
        initProfileData()
        initViewsVisibility()
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected locally without a request.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * Builds the arguments read in onViewCreated, copying the cart into an ArrayList as
     * putParcelableArrayList requires.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        val args = Bundle()
        args.putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        return args
    }

    companion object {

        val TAG = BaseFinalizePurchaseFragment::class.java.simpleName
        /**
         * The argument key shared by getArgumentsBundle and onViewCreated.
         */
        private const val CART_EXTRA = "CART_EXTRA" // List<ProductModel>
    }
}
