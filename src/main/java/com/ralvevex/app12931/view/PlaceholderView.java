/*
 * Scrolling placeholder with three mutually exclusive states: a text message, a loading spinner or
 * an empty-search-results block. Each show method sets all three visibilities, so exactly one is
 * visible whatever the previous state. Before any show call, visibility follows the inflated
 * layout.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ralvevex.app12931.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private TextView mTextView;
    private LinearLayout mEmptySearchResults;
    private CircularProgressView mProgressBar;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
		View view = inflate(getContext(), R.layout.placeholder_layout, this);
		mProgressBar = view.findViewById(R.id.progress_bar);
		mTextView = view.findViewById(R.id.no_items_holder);
		mEmptySearchResults = view.findViewById(R.id.content_no_results);
        // Lets the content fill the viewport height when it is shorter, so the placeholders can
        // use the full visible area.
        setFillViewport(true);
    }

    /**
     * Tints only the spinner; the text and empty-results views keep the colours from the layout.
     */
    public void setColor(@ColorInt int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
