/*
 * Base for menu templates: a subclass supplies drawer icons by overriding any of twelve nullable
 * drawable ids, and must build the drawer row holder through drawerViewHolder. The two concrete
 * methods are not open, so every subclass shares their results.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {
    @get:DrawableRes
    open val drawerBackToAdminIcon: Int? = null
    @get:DrawableRes
    open val drawerFeedIcon: Int? = null
    @get:DrawableRes
    open val drawerShopIcon: Int? = null
    @get:DrawableRes
    open val drawerGalleryIcon: Int? = null
    @get:DrawableRes
    open val drawerChatIcon: Int? = null
    @get:DrawableRes
    open val drawerMyProfileIcon: Int? = null
    @get:DrawableRes
    open val drawerAboutIcon: Int? = null
    @get:DrawableRes
    open val drawerMySettingsIcon: Int? = null
    @get:DrawableRes
    open val drawerBookingIcon: Int? = null
    @get:DrawableRes
    open val drawerAddonIcon: Int? = null
    @get:DrawableRes
    open val drawerEventIcon: Int? = null
    @get:DrawableRes
    open val drawerTourIcon: Int? = null

    /**
     * Not open, so no subclass can add decorations; it returns an empty list on every call.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }

    /**
     * Also final, and returns 0 for every template.
     */
    fun drawerIconId(): Int {
        return 0
    }

    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder
}
