/*
 * Renders the about-us screen in the substance style, with a title layout showing the app name,
 * the first location's address and a header image. It fills the same BaseAboutUsFragment hooks as
 * the other variant, but tints the business terms with the brand colour and leaves app bar offsets
 * unhandled.
 */
package com.ralvevex.app12931.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.model.about.shopschedule.ShopSchedule
import com.ralvevex.app12931.model.tool.isOpenNow
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.substance.SubstanceTitleLayout
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var toolbar: Toolbar
    private lateinit var timetableContainer: CardView

    companion object {

        fun newInstance(appId: Int) = SubstanceAboutUsFragment().apply {
            arguments = getArgumentsBundle(appId)
        }
    }

    override val layoutResId = R.layout.fragment_substance_about_us

    override fun onViewInflated(rootView: View) {
        toolbar = rootView.findViewById(R.id.toolbar) as Toolbar
        titleLayout = rootView.findViewById(R.id.substance_title_layout) as SubstanceTitleLayout
        timetableContainer = rootView.findViewById(R.id.timetable_container) as CardView
        // The business terms text and its start drawable, index 0 of the relative compound
        // drawables, are tinted with the brand colour.
        businessTermsTv.setTextColor(menuController.brandColor)
        val img = businessTermsTv.compoundDrawablesRelative[0]
        colorizeDrawable(img, menuController.brandColor)
        val substanceToolbarLayout = rootView.findViewById(R.id.substance_toolbar) as SubstanceToolbarLayout
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }

    override fun setTitle(title: String) = toolbar.setTitle(title)

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() = setVisible(businessTermsTv, false)

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Requires at least one location; only the first address is shown.
        titleLayout.setLocation(appDetails.locations[0].address)
        val imageDownloader = menuController.imageDownloader
        // Uses imageName for the header, not the icon or cover photo.
        imageDownloader.downloadArtyGeekImage(titleLayout.imageView, appDetails.imageName, R.drawable.image_placeholder)
        // The timetable card is visible only when some daily schedule exists.
        setVisible(timetableContainer, appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        setVisible(statusTv, true)
        // Only the text changes with the open state; the text colour is not set here.
        statusTv.setText(if (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) R.string.OPEN_NOW else R.string.CLOSED_NOW)
    }

    /**
     * Offset changes are ignored, so this variant never toggles pull-to-refresh or animates
     * anything on scroll.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {}
}
