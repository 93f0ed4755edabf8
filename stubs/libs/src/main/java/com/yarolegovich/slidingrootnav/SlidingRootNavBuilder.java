// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves.
// inject() puts the activity's content view into a SlidingRootNavLayout above the menu layout.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * SlidingRootNav's builder also offers withToolbarMenuToggle, withDragDistance and
 * withRootViewScale. This stub sets only the menu layout, the gravity and whether content stays
 * clickable.
 */
public class SlidingRootNavBuilder {
    private final Activity activity;
    private int menuLayoutRes;
    private boolean contentClickableWhenMenuOpened = true;
    private SlideGravity gravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View oldRoot = contentParent.getChildAt(0);
        contentParent.removeAllViews();
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, gravity, contentClickableWhenMenuOpened);
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
        menu.setVisibility(View.INVISIBLE); // closed; opening shows it
        layout.addView(menu);
        layout.addView(oldRoot);
        contentParent.addView(layout);
        layout.closeMenu();
        return layout;
    }
}
