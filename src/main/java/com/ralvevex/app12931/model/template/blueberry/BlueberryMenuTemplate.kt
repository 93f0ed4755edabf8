/*
 * Builds the blueberry drawer row: the parent's inflate extension inflates item_blueberry_drawer,
 * and the view is wrapped in a BlueberryDrawerViewHolder together with the MenuController's brand
 * color, one new holder per call.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_drawer)
        return BlueberryDrawerViewHolder(view, menuController.brandColor)
    }
}
