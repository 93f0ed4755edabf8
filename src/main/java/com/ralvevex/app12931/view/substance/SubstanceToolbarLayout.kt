/*
 * Wraps screen content in a collapsing app bar. It inflates the app bar, toolbar and scrolling
 * area, then sends each later child into the main content container. If a SubstanceTitleLayout
 * turns up among those children, it gets vertical drags before normal dispatch. It is also told on
 * every offset change whether the app bar is fully collapsed.
 */
package com.ralvevex.app12931.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs

class SubstanceToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), AppBarLayout.OnOffsetChangedListener {

    /**
     * These initializers run before the init block, so the values that addView sets during
     * inflation are not reset afterwards.
     */
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var titleLayout: SubstanceTitleLayout? = null
    private var mainContentContainer: FrameLayout? = null
    private var toolbarBackground: View? = null
    private var nestedScrollView: NestedScrollView? = null

    private var actionDownY: Float = 0f

    init {
        View.inflate(context, R.layout.toolbar_substance, this)
        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapse_toolbar)
        mainContentContainer = findViewById(R.id.main_content_container)
        toolbarBackground = findViewById(R.id.toolbar_background)
        nestedScrollView = findViewById(R.id.nested_scroll_view)
        initToolbarTitleFont()
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    private fun initToolbarTitleFont() {
        val typeface = ResourcesCompat.getFont(context, R.font.avenir_black)
        collapsingToolbar?.setCollapsedTitleTypeface(typeface)
        collapsingToolbar?.setExpandedTitleTypeface(typeface)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (mainContentContainer == null) {
            super.addView(child, index, params)
        } else {
            mainContentContainer?.addView(child, index, params)
        }
        // Looked up again after every add because the title layout may be inside any child added
        // later, and findViewById searches the whole subtree.
        titleLayout = findViewById(R.id.substance_title_layout)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        titleLayout?.let {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    actionDownY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Move events go to the title layout first, along with the Y of the first
                    // press, whenever this view would not intercept them. If the title layout
                    // consumes a move, the children never see it.
                    if (onInterceptTouchEvent(ev) == false) {
                        it.setActionDownY(actionDownY)
                        val isConsumedTouch = it.dispatchTouchEvent(ev)
                        if (isConsumedTouch) {
                            return true
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } ?: return super.dispatchTouchEvent(ev)
    }

    fun scrollToPosition(position: Int) {
        // Runs later on the UI thread; position is the y scroll offset in pixels, and x stays at
        // 0.
        nestedScrollView?.post(object : Runnable {
            override fun run() {
                nestedScrollView?.scrollTo(0, position)
            }
        })
    }

    fun collapseToolbar() {
        appBarLayout?.setExpanded(false)
    }

    fun setTitleDisable() {
        collapsingToolbar?.isTitleEnabled = false
    }

    fun setTitle(title: String) {
        collapsingToolbar?.title = title
        // The Toolbar's own title is set as well, because that title is the one shown once
        // setTitleDisable turns off the collapsing title.
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.title = title
    }

    fun setBackgroundGradient(gradient: BrandGradient) {
        val gradientColor = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            gradient.colors()
        )

        toolbarBackground?.background = gradientColor
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset goes from 0 when fully expanded to -totalScrollRange when fully
        // collapsed, and any other value counts as expanded. With a range of 300, -300 gives false
        // and -299 gives true.
        val isExpanded = !(abs(verticalOffset) == appBarLayout.totalScrollRange)
        titleLayout?.setToolbarExpanded(isExpanded)
    }

}
