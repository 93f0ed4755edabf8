/*
 * Custom view that draws a single arc in a fixed colour whose sweep grows from 0 to 360 degrees
 * over half a second. onMeasure derives the arc's square bounding rectangle from the measured
 * size, and onDraw draws the arc with the current sweep. startAnimation drives that sweep through
 * a ValueAnimator whose update listener stores each value and invalidates the view. When the sweep
 * reaches 360, an optional listener is notified; stopAnimation resets the sweep to 0 and cancels
 * the animator.
 */
package com.ralvevex.app12931.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final int ANIMATION_DURATION = 500;
    /**
     * Computed once at class load from the system density, e.g. density 3.0 gives 6 px; PADDING
     * then insets the arc by four stroke widths on each side.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;

    /**
     * Android measures arc angles clockwise from the 3 o'clock position, so 90 starts the sweep at
     * the bottom of the circle.
     */
    private static final int START_ANGLE = 90;
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");

    private float mProgress = START_VALUE;

    private Paint mCirclePaint;
    private RectF mArcRect = new RectF();

    private ValueAnimator mProgressAnimator;

    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    /**
     * Uses system resources rather than a view context, so it can run from static initialisers;
     * the cast truncates, e.g. 2 dp at density 1.5 gives 3.
     */
    private static int dpToPx(int dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minViewHeight = getSuggestedMinimumHeight();
        int minViewWidth = getSuggestedMinimumWidth();

        int height = getDefaultSize(minViewHeight, heightMeasureSpec);
        int width = getDefaultSize(minViewWidth, widthMeasureSpec);
        // The smaller side minus only the left padding, e.g. a 200x300 view with a left padding of
        // 10 gives 190.
        int diameter = Math.min(width, height) - getPaddingLeft();

        int centerX = width / 2;
        int centerYY = height / 2;

        // Despite their names, rectCenterX holds the top offset (half the height minus the
        // radius), and rectCenterY holds the left offset (half the width minus the radius).
        float rectCenterX = centerYY - diameter / 2;
        float rectCenterY = centerX - diameter / 2;

        // For a 200x300 view with no padding at density 2 (PADDING 16): diameter 200, left 0, top
        // 50, so the rect is (16, 66, 184, 234), a centred square shrunk by PADDING on each side.
        mArcRect.set(rectCenterY + PADDING, rectCenterX + PADDING, diameter + rectCenterY  - PADDING, diameter + rectCenterX - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Clears earlier listeners first so repeated starts do not stack duplicate callbacks that
        // would fire the end listener more than once.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofInt, so the value is an Integer, and the float
                // field holds whole degrees.
                mProgress = (int) animation.getAnimatedValue();

                // Fires only on the frame where the integer sweep equals 360; a run cancelled by
                // stopAnimation stops short of that value.
                if (mOnAnimationEndListener != null && mProgress == 360) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }

                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // Resetting the sweep and invalidating clears the drawn arc on the next frame, even if no
        // animation was running.
        mProgress = 0;
        invalidate();

        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        mOnAnimationEndListener = onAnimationEndListener;
    }

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
