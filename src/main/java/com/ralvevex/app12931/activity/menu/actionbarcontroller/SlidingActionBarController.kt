/*
 * Drives a SlidingRootNav menu from the toolbar, in the same two modes as the drawer-based
 * controller: unlocked, where the navigation button opens the menu, and locked, where it pops the
 * fragment back stack. The ActionBarDrawerToggle is built and synced for the toolbar but is never
 * registered as a drawer listener. Open and close notifications come from the sliding root's drag
 * state listener instead.
 */
package com.ralvevex.app12931.activity.menu.actionbarcontroller

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(activity: AppCompatActivity,
                                 drawer: AnimationSpeedDrawerLayout,
                                 private val mSlidingRoot: SlidingRootNav,
                                 toolbar: Toolbar,
                                 template: AbstractMenuTemplate,
                                 onMenuClosedListener: OnMenuClosedListener): BaseActionBarController(activity, toolbar, template) {

    init {
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {
            // The keyboard is hidden as soon as a drag begins, not only once the menu is open.
            override fun onDragStart() {
                activity.hideKeyboard()
            }

            override fun onDragEnd(isOpened: Boolean) {
                // Reads the menu's current flags rather than isOpened. A drag that ends open posts
                // DrawerOpenedEvent, one that ends closed notifies the listener, and if neither
                // flag is set nothing fires.
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }
                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.isMenuLocked = false
        mToolbar.setNavigationOnClickListener {
            // Opening is guarded, so a tap while the menu is not closed does nothing.
            if (mSlidingRoot.isMenuClosed) {
                mSlidingRoot.openMenu()
            }
        }
    }

    override fun turnOff() {
        super.turnOff()
        // Locks the menu and repurposes the navigation button to pop one back stack entry; turnOn
        // undoes both.
        mSlidingRoot.isMenuLocked = true
        mToolbar.setNavigationOnClickListener { mActivity.supportFragmentManager.popBackStack() }
    }
}
