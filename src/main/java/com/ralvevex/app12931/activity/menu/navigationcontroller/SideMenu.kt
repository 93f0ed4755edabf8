/*
 * Declares a single readable and writable open state for a side menu.
 */
package com.ralvevex.app12931.activity.menu.navigationcontroller

interface SideMenu {

    var isMenuOpen: Boolean
}
