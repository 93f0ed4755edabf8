// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves.
// The menu is child 0, the content child 1; opening slides and shrinks the content to show the
// menu. Drag by touch while unlocked; a tap on the content of an open menu closes it unless the
// content stays clickable.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    private static final float ROOT_SCALE = 0.65f;

    private final List<DragStateListener> dragStateListeners = new CopyOnWriteArrayList<>();
    private final SlideGravity gravity;
    private final boolean contentClickableWhenMenuOpened;
    private final int dragDistance;
    private final int touchSlop;
    private float progress;
    private boolean locked;
    private boolean dragging;
    private float downX;
    private float downProgress;

    SlidingRootNavLayout(Context context, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        super(context);
        this.gravity = gravity;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        dragDistance = Math.round(180 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    public void removeDragStateListener(DragStateListener listener) {
        dragStateListeners.remove(listener);
    }

    @Override
    public boolean isMenuClosed() {
        return progress == 0f;
    }

    @Override
    public boolean isMenuOpened() {
        return progress == 1f;
    }

    @Override
    public boolean isMenuLocked() {
        return locked;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void openMenu() {
        settle(1f);
    }

    @Override
    public void closeMenu() {
        settle(0f);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void settle(float target) {
        // The progress jumps straight to the target here, whereas SlidingRootNav's openMenu() and
        // closeMenu() animate the content there.
        if (progress == target) return; // already there: no drag happens
        for (DragStateListener listener : dragStateListeners) listener.onDragStart();
        setProgress(target);
        for (DragStateListener listener : dragStateListeners) listener.onDragEnd(target == 1f);
    }

    private void setProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        if (getChildCount() < 2) return;
        getChildAt(0).setVisibility(progress > 0f ? VISIBLE : INVISIBLE);
        float scale = 1f - (1f - ROOT_SCALE) * progress;
        getChildAt(1).setScaleX(scale);
        getChildAt(1).setScaleY(scale);
        getChildAt(1).setTranslationX((gravity == SlideGravity.LEFT ? 1 : -1) * dragDistance * progress);
    }

    private float direction() {
        return gravity == SlideGravity.LEFT ? 1f : -1f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = progress;
                dragging = false;
                return isMenuOpened() && !contentClickableWhenMenuOpened && isOnContent(event);
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - downX) * direction();
                boolean opens = isMenuClosed() ? dx > touchSlop : Math.abs(dx) > touchSlop;
                if (!locked && opens) {
                    dragging = true;
                    for (DragStateListener listener : dragStateListeners) listener.onDragStart();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) setProgress(downProgress + (event.getX() - downX) * direction() / dragDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only the position on release decides here, and the content jumps there;
                    // SlidingRootNav also takes a quick fling as the choice and animates the
                    // settle.
                    setProgress(progress > 0.5f ? 1f : 0f);
                    for (DragStateListener listener : dragStateListeners) listener.onDragEnd(isMenuOpened());
                } else if (isMenuOpened()) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isOnContent(MotionEvent event) {
        Rect content = new Rect();
        if (getChildCount() > 1) getChildAt(1).getHitRect(content);
        return content.contains((int) event.getX(), (int) event.getY());
    }
}
