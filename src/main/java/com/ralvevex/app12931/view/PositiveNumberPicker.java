package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app12931.util.toast.ShowToastHelperKt;
import com.ralvevex.app12931.util.toast.ToastType;

/**
 * "- N +" picker of a count that never goes below zero nor above the max number (when set). Each
 * step the user makes is reported to the listener as its difference (+1 or -1); setting the
 * counter from code reports nothing. A step past the maximum shows the overflow message.
 */
public class PositiveNumberPicker extends LinearLayout {

    public interface OnCounterChangeListener {
        void onCounterChange(int difference);
    }

    private final TextView mCounterView;
    private int mCounter;
    @Nullable
    private Integer mMaxNumber;
    @Nullable
    private String mOverflowMessage;
    @Nullable
    private OnCounterChangeListener mListener;

    public PositiveNumberPicker(Context context) {
        this(context, null);
    }

    public PositiveNumberPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(stepButton("-", -1));
        mCounterView = new TextView(context);
        mCounterView.setGravity(Gravity.CENTER);
        mCounterView.setMinEms(2);
        addView(mCounterView);
        addView(stepButton("+", 1));
        setCounter(0);
    }

    private TextView stepButton(String label, final int difference) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setMinEms(2);
        button.setOnClickListener(v -> step(difference));
        return button;
    }

    private void step(int difference) {
        int newValue = mCounter + difference;
        if (newValue < 0) {
            return;
        }
        if (mMaxNumber != null && newValue > mMaxNumber) {
            if (mOverflowMessage != null) {
                ShowToastHelperKt.showToast(getContext(), mOverflowMessage, ToastType.INFO);
            }
            return;
        }
        setCounter(newValue);
        if (mListener != null) {
            mListener.onCounterChange(difference);
        }
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
        mCounterView.setText(String.valueOf(counter));
    }

    @Nullable
    public Integer getMaxNumber() {
        return mMaxNumber;
    }

    public void setMaxNumber(@Nullable Integer maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setOverflowMessage(String overflowMessage) {
        mOverflowMessage = overflowMessage;
    }

    public void setOnCounterChange(OnCounterChangeListener listener) {
        mListener = listener;
    }
}
