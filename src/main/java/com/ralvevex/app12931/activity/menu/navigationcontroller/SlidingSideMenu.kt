/*
 * Adapts a sliding root navigation to the side-menu contract, mapping the open flag to the
 * library's open and close calls.
 */
package com.ralvevex.app12931.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {

    override var isMenuOpen: Boolean
        get() = slidingRootNav.isMenuOpened
        set(value) = when (value) {
            true -> slidingRootNav.openMenu()
            false -> slidingRootNav.closeMenu()
        }
}
