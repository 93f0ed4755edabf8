/*
 * Lets a drawer's open and close settle animation run for a set number of milliseconds. At
 * construction, it uses reflection to swap the scroller inside each of the drawer's two drag
 * helpers. The new scroller replaces the duration it is given with mAnimationDuration whenever
 * that is positive. setAnimationDuration and resetAnimationDuration change the field at any time,
 * and the next settle uses it. The layout-params overrides make children carry this class's
 * LayoutParams type.
 */
package com.ralvevex.app12931.view.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * A {@link DrawerLayout} whose open/close settle animation can run for a fixed duration.
 * The nested DrawerListener, SimpleDrawerListener and LayoutParams extend those of DrawerLayout, so that
 * Kotlin callers can name them through this class.
 */
public class AnimationSpeedDrawerLayout extends DrawerLayout {

    /** Zero means the duration DrawerLayout computes itself. */
    private int mAnimationDuration;

    public AnimationSpeedDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AnimationSpeedDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationSpeedDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both edges' helpers are replaced. If a field is not found or not accessible, the error
        // is logged and that edge keeps its default timing.
        installScroller("mLeftDragger");
        installScroller("mRightDragger");
    }

    /**
     * A positive value overrides every later settle: 300 gives 300 ms whatever distance is left.
     * Zero or a negative value falls back to DrawerLayout's own duration.
     */
    public void setAnimationDuration(int durationMs) {
        mAnimationDuration = durationMs;
    }

    public void resetAnimationDuration() {
        mAnimationDuration = 0;
    }

    /** Puts a scroller into the drawer's drag helper that settles with {@link #mAnimationDuration}. */
    private void installScroller(String draggerField) {
        try {
            Field dragger = DrawerLayout.class.getDeclaredField(draggerField);
            dragger.setAccessible(true);
            ViewDragHelper helper = (ViewDragHelper) dragger.get(this);
            Field scroller = ViewDragHelper.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Must run after super(), because it reads the helpers that DrawerLayout's fields
            // already hold. The new scroller keeps the same settle interpolator.
            scroller.set(helper, new DurationScroller(getContext()));
        } catch (ReflectiveOperationException e) {
            Timber.e(e);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Picks the most specific copy constructor, so drawer gravity or margins in p survive the
        // conversion.
        return p instanceof DrawerLayout.LayoutParams ? new LayoutParams((DrawerLayout.LayoutParams) p)
                : p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public interface DrawerListener extends DrawerLayout.DrawerListener {
    }

    public abstract static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener implements DrawerListener {
    }

    public static class LayoutParams extends DrawerLayout.LayoutParams {
        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(@NonNull DrawerLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Not static, so startScroll reads the enclosing layout's current mAnimationDuration at each
     * call.
     */
    private class DurationScroller extends OverScroller {
        DurationScroller(Context context) {
            super(context, SETTLE_INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mAnimationDuration > 0 ? mAnimationDuration : duration);
        }
    }

    /** The quintic interpolator ViewDragHelper uses. */
    private static final Interpolator SETTLE_INTERPOLATOR = t -> {
        // For t = 0.5, t becomes -0.5 and (-0.5)^5 + 1 = 0.96875, so most of the distance is
        // covered in the first half.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };
}
