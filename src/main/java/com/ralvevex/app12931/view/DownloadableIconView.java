/*
 * Icon tile with a Lottie animation overlay that plays while a download is in progress.
 * startDownloading plays the animation, and while the downloading flag is set the update listener
 * jumps back from 0.82 to 0.18 progress so the middle segment loops. completeDownloading clears
 * that flag so the animation runs on to its end, where the overlay is hidden and the stored
 * callback runs. cancelDownloading resets both flags and rewinds the animation to 0.
 */
package com.ralvevex.app12931.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app12931.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Progress fractions of the Lottie animation that bound the looped middle segment.
     */
    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private ImageView mIconView;
    private LottieAnimationView mAnimationView;
    /**
     * The downloading flag keeps the loop going, and the downloaded flag stops startDownloading
     * from replaying the animation.
     */
    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Ignored while already looping or after completion, so repeated calls do not restart the
        // animation.
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    /**
     * Leaves the animation running; once the flag is cleared, the next pass beyond 0.82 is no
     * longer rewound, so progress reaches 1 and the callback runs there.
     */
    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0f);
    }

    /**
     * Sets the state without animating, showing or hiding the overlay directly.
     */
    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Loop the middle part of the animation while downloading is in progress
        if (mIsDownloading && value >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // Reached only after looping has stopped, because while downloading the value is pulled
        // back before it gets this far.
        if (value >= 1f) {
            mAnimationView.setVisibility(View.GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
