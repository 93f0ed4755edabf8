/*
 * Drives a PageIndicatorView alongside the base pager, showing it only in the multi-file state.
 * After the base sets up the adapter, it sets the indicator's count to the number of files. The
 * indicator's selection then follows page changes.
 */
package com.ralvevex.app12931.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<PageIndicatorView>(R.id.pager_indicator)

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()

        // Only onPageSelected matters here; the other two callbacks are required by the interface
        // and left empty.
        sectionPhotoVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                pageIndicator.selection = position
            }
        })

        // Example: three files give three dots, and selection then tracks positions 0 to 2.
        pageIndicator.count = files.size
    }
}
