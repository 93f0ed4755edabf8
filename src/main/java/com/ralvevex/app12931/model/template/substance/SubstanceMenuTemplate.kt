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
     * The holder gets only the brand color from the controller, not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)

    @DrawableRes
    override fun getDrawerBackToAdminIcon(): Int = R.drawable.ic_substance_drawer_back_to_admin

    @DrawableRes
    override fun getDrawerFeedIcon(): Int = R.drawable.ic_substance_drawer_feed

    @DrawableRes
    override fun getDrawerShopIcon(): Int = R.drawable.ic_substance_drawer_shop

    @DrawableRes
    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_substance_drawer_gallery

    @DrawableRes
    override fun getDrawerChatIcon(): Int = R.drawable.ic_substance_drawer_chat

    @DrawableRes
    override fun getDrawerAboutIcon(): Int = R.drawable.ic_substance_drawer_about

    @DrawableRes
    override fun getDrawerBookingIcon(): Int = R.drawable.ic_substance_drawer_booking

    @DrawableRes
    override fun getDrawerAddonIcon(): Int = R.drawable.ic_substance_drawer_addons

    /**
     * This icon name does not follow the ic_substance_drawer_ prefix of the others, so a search by
     * that prefix misses it.
     */
    @DrawableRes
    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_events_substance
}
