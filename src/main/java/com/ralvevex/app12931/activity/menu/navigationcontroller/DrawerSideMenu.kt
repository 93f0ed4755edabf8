/*
 * Adapts a drawer layout to the side-menu contract, reading and toggling only the drawer at the
 * start edge.
 */
package com.ralvevex.app12931.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {

    override var isMenuOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)
        set(value) = when (value) {
            true -> drawerLayout.openDrawer(GravityCompat.START)
            false -> drawerLayout.closeDrawer(GravityCompat.START)
        }
}
