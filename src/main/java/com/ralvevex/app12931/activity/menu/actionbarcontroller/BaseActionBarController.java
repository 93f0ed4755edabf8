/*
 * Switches the toolbar's navigation button between a drawer indicator and an up arrow. It keeps
 * the activity, toolbar and template fixed, and holds the drawer toggle in a mutable protected
 * field.
 */
package com.ralvevex.app12931.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app12931.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;

    /**
     * The constructor does not set this field, so it must be assigned before turnOn or turnOff
     * runs, because both methods dereference it.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // syncState is called after the flag changes so that the button shown matches the new
        // state.
        mDrawerToggle.syncState();

        // An id of 0 means there is no custom icon, so the toolbar keeps the toggle's own
        // indicator.
        int drawerIconId = mTemplate.drawerIconId();
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {
        void onMenuClosed();
    }
}
