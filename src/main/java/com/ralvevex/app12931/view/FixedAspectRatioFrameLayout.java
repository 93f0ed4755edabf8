/*
 * Fits the largest box of the configured width-to-height ratio into the size offered by the
 * parent, then measures the frame and its children at exactly that size. The ratio comes from XML
 * attributes in init, or from setAspectRatio, which requests a new layout.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvevex.app12931.R;

/**
 * A FrameLayout that keeps a fixed aspect ratio (4:3 by default) by forcing its contents to
 * have the matching size.
 */

public class FixedAspectRatioFrameLayout extends FrameLayout {
    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(final Context context) {
        this(context, null);
    }

    public FixedAspectRatioFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    private void init(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        mAspectRatioWidth = a.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_width, 4);
        mAspectRatioHeight = a.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_height, 3);
        a.recycle();
    }


    public void setAspectRatio(int widthRatio, int heightRatio) {
        mAspectRatioWidth = widthRatio;
        mAspectRatioHeight = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Tries width first by computing the height that width would need, e.g. 400 wide at 4:3
        // needs 300.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        int finalWidth;
        int finalHeight;
        // If that height does not fit, height becomes the limit, e.g. 400x200 offered at 4:3 gives
        // 266x200 after integer division.
        if (calculatedHeight > originalHeight) {
            finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            finalHeight = originalHeight;
        } else {
            finalWidth = originalWidth;
            finalHeight = calculatedHeight;
        }
        // Both specs become EXACTLY, so children are measured against the fitted box whatever
        // modes the parent passed.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
