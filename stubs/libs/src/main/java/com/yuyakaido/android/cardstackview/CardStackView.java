// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview), which no registry here serves.
// It shows the adapter's top card; dragging it moves it and reports the drag, letting it go past
// the threshold swipes it away (the next card comes up), a tap reports a click.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    private static final float SWIPE_THRESHOLD = 0.75f;

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }

        @Override
        public void onInvalidated() {
            showTopCard();
        }
    };
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private boolean swipeEnabled = true;
    private int topIndex;
    private float downX;
    private float downY;
    private boolean moved;

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts again from the adapter's first card. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showTopCard();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public int getTopIndex() {
        return topIndex;
    }

    private View topCard() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void showTopCard() {
        removeAllViews();
        // Only the top card is kept as a view here; CardStackView stacks several visible cards
        // behind it.
        if (adapter != null && topIndex < adapter.getCount()) addView(adapter.getView(topIndex, null, this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) return false;
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        float percentX = Math.max(-1f, Math.min(1f, 2 * dx / Math.max(getWidth(), 1)));
        float percentY = Math.max(-1f, Math.min(1f, 2 * dy / Math.max(getHeight(), 1)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(dx, dy) > touchSlop;
                if (moved && swipeEnabled) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    if (cardEventListener != null) cardEventListener.onCardDragging(percentX, percentY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (cardEventListener != null) cardEventListener.onCardClicked(topIndex);
                } else if (swipeEnabled && Math.max(Math.abs(percentX), Math.abs(percentY)) >= SWIPE_THRESHOLD) {
                    SwipeDirection direction = Math.abs(percentX) >= Math.abs(percentY)
                            ? (percentX < 0 ? SwipeDirection.Left : SwipeDirection.Right)
                            : (percentY < 0 ? SwipeDirection.Top : SwipeDirection.Bottom);
                    // The swiped card is dropped at once here; CardStackView first animates it off
                    // the screen.
                    topIndex++;
                    showTopCard();
                    if (cardEventListener != null) cardEventListener.onCardSwiped(direction);
                } else {
                    moveToOrigin(card);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveToOrigin(card);
                return true;
            default:
                return true;
        }
    }

    private void moveToOrigin(View card) {
        // The card jumps back with no animation here; CardStackView animates it back to its place.
        card.setTranslationX(0f);
        card.setTranslationY(0f);
        if (moved && swipeEnabled && cardEventListener != null) cardEventListener.onCardMovedToOrigin();
    }
}
