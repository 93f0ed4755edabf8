/*
 * Provides the navigation drawer pieces for this template: a factory for drawer row view holders
 * and a fixed drawable id for each drawer entry icon.
 */
package com.ralvevex.app12931.model.template.substance

import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * Only the brand color is taken from menuController; the holder gets the inflated
     * item_substance_drawer row and never receives the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)

    @get:DrawableRes
    override val drawerBackToAdminIcon: Int get() = R.drawable.ic_substance_drawer_back_to_admin

    @get:DrawableRes
    override val drawerFeedIcon: Int get() = R.drawable.ic_substance_drawer_feed

    @get:DrawableRes
    override val drawerShopIcon: Int get() = R.drawable.ic_substance_drawer_shop

    @get:DrawableRes
    override val drawerGalleryIcon: Int get() = R.drawable.ic_substance_drawer_gallery

    @get:DrawableRes
    override val drawerChatIcon: Int get() = R.drawable.ic_substance_drawer_chat

    @get:DrawableRes
    override val drawerAboutIcon: Int get() = R.drawable.ic_substance_drawer_about

    @get:DrawableRes
    override val drawerBookingIcon: Int get() = R.drawable.ic_substance_drawer_booking

    @get:DrawableRes
    override val drawerAddonIcon: Int get() = R.drawable.ic_substance_drawer_addons

    @get:DrawableRes
    override val drawerEventIcon: Int get() = R.drawable.ic_drawer_events_substance
}
