package com.ralvevex.app12931.util

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

/**
 * Makes the screen's toolbar the activity's action bar (with the side-menu button).
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) = menuController.initActionBar(toolbar)

/**
 * The Blueberry/Violet screens draw under the system status bar: the statusBar view takes its
 * height and the brand colour, above the toolbar.
 */
fun MenuController.initEssentialStyleToolbarAndStatusBar(toolbar: Toolbar, statusBar: View) {
    val resources = statusBar.resources
    val heightId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (heightId > 0) {
        statusBar.layoutParams = statusBar.layoutParams.apply { height = resources.getDimensionPixelSize(heightId) }
    }
    statusBar.setBackgroundColor(brandColor)
    initActionBar(toolbar)
}

@JvmName("initEssentialStyleToolbarAndStatusBarOf")
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) =
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, statusBar)

/**
 * The Substance screens: a collapsing toolbar on the brand gradient.
 */
fun MenuController.initSubstanceToolbar(substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    substanceToolbar.setBackgroundGradient(brandGradient)
    initActionBar(toolbar)
}

@JvmName("initSubstanceToolbarOf")
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) =
        menuController.initSubstanceToolbar(substanceToolbar, toolbar)

fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    collapsingToolbarLayout.setContentScrimColor(menuController.brandColor)
    collapsingToolbarLayout.setStatusBarScrimColor(menuController.brandColor)
    menuController.initActionBar(toolbar)
}
