/*
 * Shows an about screen for an app: the fragment creates a presenter, asks it for app details, and
 * fills text views, three recycler lists and a map from the result. Abstract members let
 * subclasses supply the layout, the title, the app name, the status view, the hiding of the terms
 * link and the app bar offset handling. The host context must implement MenuController, which
 * supplies config storage, the repository, the brand color and navigation. appDetails and
 * aboutUsHelper are assigned only when a non-null response arrives, so section clicks, map
 * callbacks and permission results depend on that response. Share choices from the share dialog
 * come back as EventBus events while the view exists.
 */
package com.ralvevex.app12931.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app12931.model.about.appdata.AppDataModel
import com.ralvevex.app12931.model.about.appdata.SectionType
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import com.ralvevex.app12931.model.eventbus.ShareLinkEvent
import com.ralvevex.app12931.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app12931.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app12931.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app12931.util.AboutUsHelper
import com.ralvevex.app12931.util.bitmapDescriptorFromVector
import com.ralvevex.app12931.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.view.destroy
import com.ralvevex.app12931.util.showAlertDialog
import com.ralvevex.app12931.util.startSendingEmail
import com.ralvevex.app12931.util.startShareImageIntent
import com.ralvevex.app12931.util.startShareTextIntent
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * MenuController makes that cast throw ClassCastException.
     */
    protected lateinit var menuController: MenuController

    /**
     * Read from the arguments in onViewCreated; zero means no id was given, and requestAppDetails
     * then falls back to menuController.appId.
     */
    private var appId: Int = 0

    /**
     * True from the manual MapView onCreate in initGoogleMap until onDestroyView. It keeps
     * onResume, onPause and onDestroy from reaching a map that was never created, and it makes
     * onCreate run only once per view even though each refresh calls initGoogleMap again.
     */
    private var mapCreated = false

    /**
     * Looked up on every call instead of cached, so it returns null once the fragment has no view.
     */
    private fun mapView() = view?.findViewById<ScrollableMapView>(R.id.map)

    /**
     * Evaluated on the first onResume and then kept; it uses the configured navigation title for
     * the ABOUT item, or the string resource when that title is null or empty.
     */
    private val title by lazy {
        menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)
            .takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    /**
     * Reads appDetails on first access, so it must not be touched before
     * onRequestAppDetailsSuccess has stored a response; after that the value stays fixed even if a
     * refresh brings new details.
     */
    private val businessTermsTitle by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty()
            ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private val webClient by lazy { object : WebViewClient() {} }

    protected abstract fun setTitle(title: String)

    private val placeHolderView by view<PlaceholderView>(R.id.placeholder)

    protected val swipeRefreshView by view<SwipeRefreshLayout>(R.id.swipe_refresh)

    protected val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)

    /**
     * Inflated by onCreateView; the layout must contain every id that the view delegates in this
     * class look up.
     */
    @get:LayoutRes
    protected abstract val layoutResId: Int

    private val appDescriptionTv by view<TextView>(R.id.app_description_tv)

    protected val businessTermsTv by view<TextView>(R.id.business_terms_tv)

    protected val statusTv by view<TextView>(R.id.status_tv)

    private val appDataRv by view<RecyclerView>(R.id.app_data_recycler_view)

    private val scheduleRv by view<RecyclerView>(R.id.time_table_recycler)

    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)

    private val scrollView by view<NestedScrollView>(R.id.about_us_scroll)

    private val mapContainerFl by view<FrameLayout>(R.id.map_container)

    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter

    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter

    private lateinit var appDataAdapter: AboutDataAdapter

    private lateinit var presenter: BaseAboutUsContract.Presenter

    private lateinit var appDetails: AppDetailsModel

    private lateinit var aboutUsHelper: AboutUsHelper

    /**
     * presenter is assigned in onViewCreated, so this must not be called before the view exists.
     */
    override fun getPresenter(): BaseAboutUsContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework would not call onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group so that only this fragment's items, such as share,
        // remain visible.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                // The dialog lives in the child fragment manager; the user's choice comes back as
                // a ShareLinkEvent or ShareQRCodeEvent, handled below.
                ShareAppDialogFragment.newInstance(sharedUrl)
                    .show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registration is tied to the view lifecycle and is undone in onDestroyView.
        EventBus.getDefault().register(this)

        // Runs before the presenter exists and before the arguments are read, so subclasses can
        // look up views here but must not use the presenter.
        onViewInflated(view)
        // The fragment must be created with arguments, for example from getArgumentsBundle;
        // missing arguments make the !! throw.
        appId = arguments!!.getInt(APP_ID_EXTRA)
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // A pull reruns the same request; both the success and the error callbacks turn the
        // spinner off again.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        businessTermsTv.setOnClickListener {
            menuController.goToTermsOfUse(businessTermsTitle)
        }

        // The host must implement BaseContract as well as MenuController, or this cast throws.
        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController as BaseContract)
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayout.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)

        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        requestAppDetails()
    }

    /**
     * Fixed size plus disabled nested scrolling let each list sit inside the NestedScrollView and
     * move with the page instead of scrolling on its own.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                             orientation: Int = LinearLayout.VERTICAL) {
        recycler.apply {
            setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(context, orientation, false)
            setLayoutManager(layoutManager)
            adapter = recyclerAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun requestAppDetails() {
        // For example, arguments built with appId 42 request 42, while no id (0) requests
        // menuController.appId.
        presenter.requestAppDetails(if (appId != 0) appId else menuController.appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, so it is restored after another screen has
        // changed it.
        setTitle(title)
        if (mapCreated) mapView()?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        if (mapCreated) mapView()?.onPause()
        // Runs on every pause.
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, and the flag is reset so that a newly
        // created view's map gets onCreate again.
        if (mapCreated) {
            mapView()?.onDestroy()
            mapCreated = false
        }
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun isDrawerEnabled() = true

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // aboutUsHelper exists only after a successful response, so a result arriving earlier
        // would reach an uninitialized property.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The camera moves to the first location at DEFAULT_ZOOM_LEVEL and every location gets a
        // pin marker; a null or empty list leaves the map untouched.
        appDetails.locations?.takeIf { it.isNotEmpty() }?.let { locations ->
            val location = locations.first().coordinates
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude), DEFAULT_ZOOM_LEVEL
                )
            )
            locations.forEach { loc ->
                googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(loc.coordinates.latitude, loc.coordinates.longitude))
                        .icon(context!!.bitmapDescriptorFromVector(R.drawable.ic_about_us_map_pin))
                )
            }
        }
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        // A null model is treated as no content: the placeholder is shown instead of the scroll
        // view.
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)

            swipeRefreshView.isRefreshing = false

            // Stored before the init calls below, because they and businessTermsTitle read this
            // field and the helper.
            this.appDetails = appDetails
            aboutUsHelper = AboutUsHelper(appDetails)

            onAppDetailsReceived(appDetails)

            initAppName(appDetails.name)

            initAppDetailsList()

            initSchedule()

            initTermsOfUseButton()

            appDescriptionTv.apply {
                text = appDetails.description
                makeTextViewWithHyperlink()
            }

            // Social links are passed straight to the horizontal list set up in onViewCreated.
            socialLinksAdapter.addAll(appDetails.socialLinks)

            initGoogleMap()
        } else {
            swipeRefreshView.isRefreshing = false
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        view?.let { root ->
            root.findViewById<ScrollableMapView>(R.id.map).apply {
                // MapView lifecycle events are not forwarded automatically here, so onCreate and
                // onResume are called by hand before getMapAsync, once per view.
                if (!mapCreated) {
                    onCreate(arguments)
                    onResume()
                    mapCreated = true
                }
                // Called on every successful response, so onMapReady runs again with the latest
                // appDetails.
                getMapAsync(this@BaseAboutUsFragment)
            }
        }
    }

    /**
     * Builds rows in a fixed order of location, phone and email, leaving out any section whose
     * helper value is null or empty; with locations and an email but no phones the list has two
     * rows. The local list shadows the appDetails field.
     */
    private fun initAppDetailsList() {
        val appDetails = ArrayList<AppDataModel>()

        aboutUsHelper.getSimpleLocations()?.takeIf { it.isNotEmpty() }?.let {
            appDetails.add(
                AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin,
                    it, SectionType.LOCATION)
            )
        }

        aboutUsHelper.getSimplePhones()?.takeIf { it.isNotEmpty() }?.let {
            appDetails.add(
                AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone,
                    it, SectionType.PHONE)
            )
        }

        aboutUsHelper.getEmail()?.takeIf { it.isNotEmpty() }?.let {
            appDetails.add(
                AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, it,
                    SectionType.EMAIL)
            )
        }

        appDataAdapter.addAll(appDetails)
    }

    private fun isFirstLocationAvailable() = appDetails.locations.first().coordinates != null

    protected abstract fun initAppName(name: String)

    private fun initSchedule() {
        // The same ShopSchedule feeds the adapter's daily rows and the subclass status view, so
        // both use one time offset.
        ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules).also { shopSchedule ->
            scheduleAdapter.addAll(shopSchedule.dailySchedules)
            initStatusView(shopSchedule)
        }
    }

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle
        // The label is always set, but the link is hidden through the subclass when no terms file
        // name is configured (null or empty).
        if (menuController.appConfigStorage.termsOfUse.fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    protected abstract fun hideBusinessTerms()

    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        // Only the spinner is reset; the content already shown stays as it is, unlike a null
        // success, which switches to the placeholder.
        swipeRefreshView.setRefreshing(false)
        context!!.showErrorToast(errorId, errorMsg)
    }

    private fun sectionClickHandler(): (SectionType) -> Unit {
        // The lambda reads appDetails when it is clicked, not when it is created, so it always
        // acts on the latest response.
        return { sectionType ->
            when (sectionType) {
                SectionType.LOCATION -> {
                    val locations = appDetails.locations
                    // Several addresses: let the user pick one first
                    if (locations.size > 1) {
                        // The dialog lists the helper's simple location strings, and the chosen
                        // one goes to locationClickHandler.
                        context!!.showAlertDialog(aboutUsHelper.getSimpleLocations(), locationClickHandler())
                    } else {
                        // With a single location its address is handed on directly, without a
                        // dialog.
                        locationClickHandler().invoke(locations[0].address)
                    }
                }
                SectionType.PHONE -> {
                    val phoneNumbers = appDetails.phoneNumbers
                    if (phoneNumbers.size > 1) {
                        // The same pattern applies to phones: a chooser for several numbers, a
                        // direct call for one.
                        context!!.showAlertDialog(aboutUsHelper.getSimplePhones(), phoneNumberClickHandler())
                    } else {
                        phoneNumberClickHandler().invoke(phoneNumbers[0].phoneNumber)
                    }
                }
                SectionType.EMAIL -> {
                    startSendingEmail(appDetails.email)
                }
                else -> {
                }
            }
        }
    }

    private fun locationClickHandler(): (String) -> Unit {
        // Passes this fragment to the helper; permission results for the fragment are forwarded to
        // the same helper in onRequestPermissionsResult.
        return { aboutUsHelper.handleLocationClick(it, DEFAULT_ZOOM_LEVEL, this) }
    }

    private fun phoneNumberClickHandler(): (String) -> Unit {
        return { aboutUsHelper.handlePhoneClick(it, this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        presenter.setAppSharedTrue()
        context!!.startShareTextIntent(menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // Shares the image URI carried by the event, after the presenter has recorded the share.
        context!!.startShareImageIntent(event.sharedBitmapUri)
    }

    protected abstract fun onViewInflated(root: View)

    /**
     * Declared abstract so that each subclass reacts to the collapsing app bar's offset itself.
     */
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        const val APP_ID_EXTRA = "APP_ID_EXTRA"

        const val ABOUT_BLANK_URL = "about:blank"

        // Used both for the camera in onMapReady and for location clicks handled by the helper.
        const val DEFAULT_ZOOM_LEVEL = 17F

        // Builds the bundle that onViewCreated reads through APP_ID_EXTRA.
        fun getArgumentsBundle(appId: Int) = Bundle().apply {
            putInt(APP_ID_EXTRA, appId)
        }
    }

}
