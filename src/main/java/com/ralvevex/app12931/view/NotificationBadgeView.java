/*
 * Small badge that inflates one text view to show a count, with its background tint and text
 * colour set by callers.
 */
package com.ralvevex.app12931.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

	private TextView mNotificationBadge;

	public NotificationBadgeView(Context context) {
		super(context);
		init();
	}

	public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		View view = inflate(getContext(), R.layout.content_badge_text, this);
		mNotificationBadge = view.findViewById(R.id.notification_counter_tv);
	}

	public void setNotificationCount(int count) {
		// Shows any integer as it is, including 0 or negative values; capping or hiding is left to
		// callers.
		mNotificationBadge.setText(String.valueOf(count));
	}

	public void setBadgeColor(@ColorInt int color) {
		// Tints the text view's background drawable through the helper, so the badge shape comes
		// from the layout and only its colour changes.
		DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
	}

	public void setTextColor(@ColorInt int color) {
		mNotificationBadge.setTextColor(color);
	}
}
