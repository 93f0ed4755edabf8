/*
 * Renders the about-us screen with a collapsing toolbar, a round logo over a cover photo and an
 * open-or-closed status label. onViewInflated binds the views and registers the fragment for app
 * bar offsets. onOffsetChanged then uses isPhotoHidden to shrink the logo when the header
 * collapses past a threshold, and to restore it when the header reopens.
 */
package com.ralvevex.app12931.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import com.ralvevex.app12931.model.tool.isOpenNow
import com.ralvevex.app12931.util.initCollapsingToolbar
import com.ralvevex.app12931.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: android.widget.TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    /**
     * Tracks whether the logo is currently scaled down, so the scale animation starts only once
     * per crossing of the threshold rather than on every offset callback.
     */
    private var isPhotoHidden: Boolean = false

    companion object {
        /**
         * App bar offset, in pixels, past which the logo is hidden; offsets grow more negative as
         * the header collapses.
         */
        private val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int) = BlueberryAboutUsFragment().apply {
            arguments = getArgumentsBundle(appId)
        }
    }

    override fun onViewCreated(viewCreated: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewCreated, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Reset so that the next collapse past the threshold hides the logo again.
        isPhotoHidden = false
    }

    override val layoutResId = R.layout.fragment_blueberry_about_us

    override fun onViewInflated(rootView: View) {
        toolbar = rootView.findViewById(R.id.toolbar) as Toolbar
        appBackgroundView = rootView.findViewById(R.id.app_background_iv) as ImageView
        appLogoView = rootView.findViewById(R.id.app_logo_iv) as ImageView
        appNameView = rootView.findViewById(R.id.app_name_tv) as android.widget.TextView
        appBar = rootView.findViewById(R.id.appbar) as AppBarLayout
        businessTermsContainer = rootView.findViewById(R.id.business_terms_container) as LinearLayout
        timetableLabelsContainer = rootView.findViewById(R.id.timetable_labels_container) as FrameLayout
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) = toolbar.setTitle(title)

    override fun initAppName(name: String) {
        appNameView.setText(name)
    }

    override fun hideBusinessTerms() = setVisible(businessTermsContainer, false)

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        val imageDownloader: ImageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)
        val aboutPhoto = appDetails.coverPhoto
        // A null or empty cover photo name falls back to a bundled background drawable instead of
        // a download.
        if (aboutPhoto == null || aboutPhoto.isEmpty())
            appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        else {
            imageDownloader.downloadArtyGeekImage(appBackgroundView, aboutPhoto, R.drawable.image_placeholder)
        }
        // The timetable labels are shown only when at least one daily schedule exists.
        setVisible(timetableLabelsContainer, appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        val statusTv: android.widget.TextView = statusTv
        setVisible(statusTv, true)
        // isOpenNow receives the time offset stored in the app config, and its result picks both
        // the label text and its colour.
        val utc = menuController.appConfigStorage.timeOffset
        if (shopSchedule.isOpenNow(utc)) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh works only while the header is fully expanded, where the offset is
        // exactly zero.
        swipeRefreshView.setEnabled(verticalOffset == 0)
        // Example: scrolling to -150 is below -100, so a visible logo scales to zero; returning to
        // -80 meets the threshold, so a hidden logo scales back to full size. Further offsets on
        // the same side change nothing.
        if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0f).scaleY(0f).start()
            isPhotoHidden = true
        } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1f).scaleY(1f).start()
            isPhotoHidden = false
        }
    }
}
