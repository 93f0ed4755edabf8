/*
 * Maps each drawer entry to its violet icon and builds the drawer row holder. Each icon is a
 * getter that returns a constant drawable id on every read.
 */
package com.ralvevex.app12931.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    override val drawerShopIcon: Int get() = R.drawable.ic_drawer_shop_violet

    override val drawerBackToAdminIcon: Int get() = R.drawable.ic_drawer_back_to_admin_violet

    override val drawerFeedIcon: Int get() = R.drawable.ic_drawer_feed_violet

    override val drawerGalleryIcon: Int get() = R.drawable.ic_drawer_gallery_violet

    override val drawerChatIcon: Int get() = R.drawable.ic_drawer_chat_violet

    override val drawerMyProfileIcon: Int get() = R.drawable.ic_drawer_profile_violet

    override val drawerAboutIcon: Int get() = R.drawable.ic_drawer_about_violet

    override val drawerMySettingsIcon: Int get() = R.drawable.ic_drawer_settings_violet

    override val drawerBookingIcon: Int get() = R.drawable.ic_drawer_booking_violet

    /**
     * The add-on entry uses the pages icon.
     */
    override val drawerAddonIcon: Int get() = R.drawable.ic_drawer_pages_violet

    override val drawerEventIcon: Int get() = R.drawable.ic_drawer_event_violet

    /**
     * Takes menuController before parent, the reverse of the booking holders, and hands the holder
     * only the brand color rather than the controller.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)

}
