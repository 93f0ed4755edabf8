/*
 * Shows a screen where the user picks one of three report reasons for a feed item and submits it.
 * A click checks that a reason is chosen and sends the user to sign in when no token exists.
 * Otherwise it builds a ReportModel from the feed id argument and the chosen index and passes it
 * to ReportFeedPresenter. The presenter answers through onReportFeedSuccess or onReportFeedError,
 * which morph the progress button and delay the follow-up work until the animation ends.
 */
package com.ralvevex.app12931.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.feed.ReportModel
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: ReportFeedContract.Presenter

    /**
     * The order of this array sets the report type sent to the server, so reordering it changes
     * the meaning of existing types. It must be read only while the view exists.
     */
    private val radioButtons: Array<AppCompatRadioButton>
        get() = arrayOf(
            view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
            view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
            view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3)
        )

    // Delay in ms so the button's morphing animation finishes before acting on the result
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    companion object {

        // Bundle key under which newInstance stores the feed id and requestReportFeed reads it
        // back.
        private val FEED_ID_EXTRA = "FEED_ID_EXTRA"
        val TAG = ReportFeedFragment::class.java.simpleName

        // Use this factory so the feed id arrives as an argument; otherwise requestReportFeed
        // falls back to -1.
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val bundle = Bundle()
            bundle.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.v(TAG, "onAttach")
        // The host activity must provide MenuController. It is cast here so that onViewCreated can
        // use it for styling, the presenter and the brand color.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val statusBar: View = view.findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // The presenter is created together with the view, so getPresenter must not be called
        // before onViewCreated, because the lateinit field would still be unset.
        presenter = ReportFeedPresenter(this, menuController)

        val reportButton = view.findViewById<CircularProgressButton>(R.id.reportButton)
        // Indeterminate mode lets the button spin while the request runs, from setProgressStart
        // until success or error.
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { onReportClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")

        activity!!.setTitle(R.string.REPORT_POST)
    }

    override fun getPresenter(): BasePresenter = presenter

    private fun onReportClicked(view: View) {
        Timber.v(TAG, "onReportClicked")

        // This check comes first, so a click with nothing selected only shows a hint and neither
        // checks login nor sends anything.
        if (!isSomethingChosen()) {
            context!!.showToast(R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }

        // Without a token the user is sent to sign in, and no report is sent.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean = radioButtons.any { it.isChecked }

    private fun requestReportFeed() {
        Timber.v(TAG, "requestReportFeed")

        // newInstance always sets this value, so -1 appears only if the fragment was built without
        // it.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val type = chosenIndex()
        val reportModel = ReportModel(feedId, type)

        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(reportModel)
    }

    /**
     * Returns the position of the first checked button, for example 1 when the second option is
     * checked. The -1 case never reaches requestReportFeed, because onReportClicked checks
     * isSomethingChosen first.
     */
    private fun chosenIndex(): Int =
        radioButtons.firstOrNull { it.isChecked }?.let {
            radioButtons.indexOf(it)
        } ?: -1

    override fun onReportFeedSuccess() {
        Timber.v(TAG, "onReportFeedSuccess")

        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        // The toast and the back navigation run after the delay. Because the calls are null-safe,
        // neither happens if the fragment has been detached by then.
        afterMorphingExecutor.runPending {
            context?.showToast(R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager?.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onReportFeedError")

        // Here the error morph itself is delayed along with the toast, and the null-safe view
        // lookup skips it when the view is gone.
        afterMorphingExecutor.runPending {
            view?.findViewById<CircularProgressButton>(R.id.reportButton)?.setProgressError()
            context?.showErrorToast(errorId, errorMsg)
        }
    }

    override fun isDrawerEnabled(): Boolean = false
}
