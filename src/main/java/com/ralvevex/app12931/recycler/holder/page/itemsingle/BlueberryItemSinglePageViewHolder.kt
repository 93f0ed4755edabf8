/*
 * Adds a CircleIndicator to the base single-item layout. It stays visible only while the pager is
 * shown and is bound to the pager once the base has set up the adapter.
 */
package com.ralvevex.app12931.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<CircleIndicator>(R.id.pager_indicator)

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
        // Runs after super, so the pager already has its adapter when the indicator attaches to
        // it.
        pageIndicator.setViewPager(sectionPhotoVp)
    }
}
