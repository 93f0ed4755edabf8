// Stand-in for rambler's SwipeLayout (ru.rambler.libs.swipe_layout), which no registry here serves.
// Children are told apart by the standard android:layout_gravity: a child with left/start gravity is
// the left side, right/end the right side, the other child is the surface (drawn on top). Dragging
// the surface sideways reveals the side behind it, up to that side's width; letting go past half
// of it leaves it open, else it springs back. reset() closes it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private float downX;
    private float downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
        rightSwipeEnabled = enabled;
    }

    /** Whether the left side can be revealed (by swiping the surface to the right). */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Whether the right side can be revealed (by swiping the surface to the left). */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void reset() {
        setOffset(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View surface = side(0);
        if (surface != null) surface.bringToFront();
    }

    /** The child with that horizontal gravity (LEFT, RIGHT, or 0 for the surface). */
    private View side(int horizontalGravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            boolean isSide = gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
            if (horizontalGravity == 0 ? !isSide : gravity == horizontalGravity) return child;
        }
        return null;
    }

    private float maxOffset(int horizontalGravity, boolean enabled) {
        View side = side(horizontalGravity);
        return enabled && side != null && side.getVisibility() != GONE ? side.getWidth() : 0;
    }

    private void setOffset(float offset) {
        View surface = side(0);
        if (surface == null) return;
        float max = maxOffset(Gravity.LEFT, leftSwipeEnabled);
        float min = -maxOffset(Gravity.RIGHT, rightSwipeEnabled);
        surface.setTranslationX(Math.max(min, Math.min(max, offset)));
    }

    private float offset() {
        View surface = side(0);
        return surface == null ? 0 : surface.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = offset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if ((leftSwipeEnabled || rightSwipeEnabled) && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = offset();
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(downOffset + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float offset = offset();
                if (offset > 0) setOffset(offset > maxOffset(Gravity.LEFT, leftSwipeEnabled) / 2 ? Float.MAX_VALUE : 0);
                else if (offset < 0) setOffset(-offset > maxOffset(Gravity.RIGHT, rightSwipeEnabled) / 2 ? -Float.MAX_VALUE : 0);
                return true;
            default:
                return true;
        }
    }
}
