package com.ralvevex.app12931.view.navigationdrawer

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The toolbar drawer toggle bound to an [AnimationSpeedDrawerLayout]; it is a
 * [AnimationSpeedDrawerLayout.DrawerListener], so it can be added to the drawer as a listener.
 * The screen's toolbar it is made for becomes the activity's action bar first, so that the toggle's
 * click listener on it is the one that stays.
 */
open class ActionBarDrawerToggle(activity: AppCompatActivity,
                                 drawerLayout: AnimationSpeedDrawerLayout,
                                 toolbar: Toolbar,
                                 @StringRes openDrawerContentDescRes: Int,
                                 @StringRes closeDrawerContentDescRes: Int)
    : androidx.appcompat.app.ActionBarDrawerToggle(activity.apply { setSupportActionBar(toolbar) }, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes),
      AnimationSpeedDrawerLayout.DrawerListener
