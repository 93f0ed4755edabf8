/*
 * Subclasses supply the layout, the toolbar title and extra styling. This base builds the
 * presenter when the view is made and starts loading with the refresh spinner on; a success runs
 * fillData, initViews and setListeners in that order. Pull-to-refresh reloads through the same
 * presenter call, and errors stop the spinner and show a toast. The host must be a MenuController,
 * and the event id must be in the arguments.
 */
package com.ralvevex.app12931.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.util.toast.showErrorToast

/**
 * One event: picture, name, description, place, and an attend toggle. The id comes in the
 * arguments under EXTRA_EVENT_ID.
 */
abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventDetailsFragment::class.java.simpleName

        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val locationTv: TextView by view(R.id.location)
    protected val containerAttendLl: LinearLayout by view(R.id.container_attend)
    protected val attendIconIv: ImageView by view(R.id.attend_icon)
    protected val attendTv: TextView by view(R.id.attend_text)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val imageIv: ImageView by view(R.id.image)
    private val nameTv: TextView by view(R.id.name)
    private val descriptionTv: TextView by view(R.id.description)

    protected lateinit var menuController: MenuController
    /**
     * Built anew in every onViewCreated, so it exists only after the view was made; onResume and
     * onPause rely on that.
     */
    protected lateinit var presenter: EventDetailsContract.Presenter

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Read from the arguments on every access: it throws if there are none, and a missing key
     * reads as 0.
     */
    private val eventId: Long
        get() = arguments!!.getLong(EXTRA_EVENT_ID)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = EventDetailsPresenter(this, menuController)
        refreshLayout.setOnRefreshListener(this)
        // Set by hand because registering the listener doesn't start the spinner for the first
        // load.
        refreshLayout.isRefreshing = true
        presenter.loadEventDetails(eventId)
    }

    override fun onResume() {
        super.onResume()
        // A missing server title leaves the toolbar blank.
        setToolbarTitle(presenter.serverTitle() ?: "")
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onRefresh() {
        presenter.loadEventDetails(eventId)
    }

    /**
     * The three steps run in this order on every load, refreshes included, so the click listener
     * is set again each time.
     */
    override fun onLoadEventSuccess(event: Event) {
        refreshLayout.isRefreshing = false
        fillData(event)
        initViews(event)
        setListeners(event)
    }

    /**
     * Overrides must call super so the name, description and image still get filled.
     */
    @CallSuper
    open fun fillData(event: Event) {
        nameTv.text = event.name
        descriptionTv.text = event.description
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, event.image, R.drawable.image_placeholder)
    }

    @CallSuper
    open fun initViews(event: Event) {
        // The attend row shows if the user can subscribe or already has, so a subscribed user
        // still sees it.
        containerAttendLl.visibility = if (event.canSubscribe || event.isSubscribed) View.VISIBLE else View.GONE
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            containerAttendLl.preventMultipleClick()
            presenter.onEventAttendClicked()
        }
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Skipped when the fragment is no longer attached to a context.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    override fun isDrawerEnabled(): Boolean = false
}
