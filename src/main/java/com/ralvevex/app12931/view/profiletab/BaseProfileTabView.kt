/*
 * Base for profile tab cards. On construction it inflates the subclass layout into itself and
 * looks up the card, title and counter views, which subclasses restyle through the abstract
 * setters. It also turns a short press into performClick while the view is not clickable.
 */
package com.ralvevex.app12931.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import kotlin.jvm.JvmOverloads

abstract class BaseProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    protected lateinit var root: CardView
    protected lateinit var titleView: TextView
    protected lateinit var counterView: TextView

    var brandColor: Int = 0

    // getLayoutId() is called here, during base construction and before subclass fields are set.
    // It must therefore return a constant, and the layout must contain views with the ids tab,
    // title and count.
    init {
        View.inflate(context, getLayoutId(), this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setSelected()

    abstract fun setDefault()

    abstract fun setIcon(@DrawableRes iconId: Int)

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    // Parses the counter text as a decimal Int. For example, "12" gives 12, while empty or
    // non-numeric text throws NumberFormatException.
    fun getCounter() = counterView.text.toString().toInt()

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    private var startClickTime: Long = 0

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startClickTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                // Example: a press at eventTime 1000 ms released at 3500 ms lasts 2500 ms, which
                // is under 5000, so performClick() runs. Clickable views skip this path, because
                // super.onTouchEvent handles their clicks.
                if (!isClickable) handleClickEvent(event.eventTime)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        if (endClickTime - startClickTime < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    companion object {
        private const val MAX_CLICK_DURATION = 5000
    }

}
