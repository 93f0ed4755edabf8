/*
 * Scrolling placeholder that inflates a layout holding a progress spinner, a brand info block, a
 * placeholder image, a text line and a logo. All three constructors go through init, which caches
 * the child views, so every setter depends on that inflation having run. Callers tint the spinner
 * and set the logo and text, then call showBrand to hide the spinner and reveal the brand content.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;
    private CircularProgressView mProgressBar;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the inflated content to the viewport height when it is shorter, so the layout
        // can position its children over the full visible area.
        setFillViewport(true);
		View view = inflate(getContext(), R.layout.brand_placeholder_layout, this);
		mProgressBar = view.findViewById(R.id.progress_bar);
        mBrandInfo = (LinearLayout) view.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) view.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) view.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) view.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(@ColorInt int color) {
        mProgressBar.setColor(color);
    }

    /**
     * Loading is left to the downloader, which receives the file, the white placeholder drawable
     * and the logo view it should fill.
     */
    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int imageDrawable) {
        mBrandLogo.setImageResource(imageDrawable);
    }

    public void setText(int stringResourceId) {
        mBrandHolderText.setText(stringResourceId);
    }

    /**
     * Only hides the spinner and reveals the brand views; no method in this class shows the
     * spinner again afterwards.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }

}
