/*
 * Wires a DrawerLayout navigation drawer to the toolbar and switches it between two modes:
 * unlocked, where the drawer can be opened, and locked shut, where the navigation button pops the
 * fragment back stack instead. The init block builds the toggle, registers it on the drawer so
 * that open and close callbacks arrive, and syncs its state. After that, turnOn and turnOff flip
 * between the modes.
 */
package com.ralvevex.app12931.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(activity: AppCompatActivity,
                                private val mDrawer: AnimationSpeedDrawerLayout,
                                toolbar: Toolbar,
                                template: AbstractMenuTemplate,
                                onMenuClosedListener: OnMenuClosedListener): BaseActionBarController(activity, toolbar, template), View.OnClickListener {
    init {
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            // Each full opening hides the soft keyboard and posts DrawerOpenedEvent on the default
            // EventBus, so subscribers elsewhere learn of it without holding a reference to this
            // controller.
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Lets the owner react after the drawer has fully closed.
                onMenuClosedListener.onMenuClosed()
            }
        }
        // Without this registration the overrides above never run, because the drawer would not
        // call the toggle.
        mDrawer.addDrawerListener(mDrawerToggle as AnimationSpeedDrawerLayout.DrawerListener)
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        with(mDrawerToggle) {
            toolbarNavigationClickListener = null
        }
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun turnOff() {
        super.turnOff()
        with(mDrawerToggle) {
            // Routes navigation clicks to onClick below, which pops one back stack entry; turnOn
            // clears this routing again.
            toolbarNavigationClickListener = this@DrawerActionBarController
        }
        // The drawer stays closed and cannot be opened while in this mode.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }
}
