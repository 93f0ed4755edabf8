/*
 * Row showing one liker's avatar, name and a view-profile button, fixed at 60 dp high with 15 dp
 * side padding. setImageDownloader must be called before setData for avatars to load; without a
 * downloader, a named image is skipped and the avatar keeps its previous content. setData fills
 * the row from the model and, only for client likers, wires all three views to report the model to
 * the listener. For other likers it clears those click handlers.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.component.network.ImageDownloader;
import com.ralvevex.app12931.model.feed.LikeModel;
import com.ralvevex.app12931.util.Utils;
import com.ralvevex.app12931.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;
    private ImageDownloader mImageDownloader;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddingPx = dp(SIDE_PADDINGS_DP);
        setPadding(sidePaddingPx, 0, sidePaddingPx, 0);
        int height = dp(HEIGHT_DP);
        // Full width and a fixed height, e.g. 60 dp at density 2 becomes 120 px.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        View rootView = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = rootView.findViewById(R.id.user_logo);
        mUserNameView = rootView.findViewById(R.id.user_name);
        mViewProfileButton = rootView.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(LikeModel model, OnProfileClickedListener onProfileClickedListener) {
        // A missing image name shows the local user placeholder without any download.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(model))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(
                        mUserLogoView,
                        LikeModelXKt.ownerImageName(model),
                        R.drawable.image_placeholder,
                        null,
                        null
                );
            }
        }

        // A null or empty name falls back to a fixed literal.
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(model))
                ? "Unknown"
                : LikeModelXKt.ownerName(model));

        mViewProfileButton.setVisibility(LikeModelXKt.isClient(model) ? VISIBLE : GONE);
        // One shared listener serves the avatar, the name and the button; onProfileClickedListener
        // must be non-null for client likers, because the click calls it without a check.
        if (LikeModelXKt.isClient(model)) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClickedListener.onProfileClicked(model);
                }
            };
            mUserLogoView.setOnClickListener(onClickListener);
            mUserNameView.setOnClickListener(onClickListener);
            mViewProfileButton.setOnClickListener(onClickListener);
        } else {
            // Clearing the handlers matters when a row is reused, otherwise a previous client's
            // click handler would stay attached.
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, which
     * truncates to 23.
     */
    private int dp(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnProfileClickedListener {

        void onProfileClicked(LikeModel model);

    }

}
