/*
 * A scroll listener for a vertical RecyclerView that moves optional top and bottom loader views
 * with the scroll offset and runs load callbacks when the first or last item becomes visible. It
 * can only be created through its Builder. Each onScrolled call recomputes the offsets from the
 * RecyclerView, and the checkers gate both where the loaders are placed and whether the callbacks
 * run.
 */
package com.ralvevex.app12931.util.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener private constructor (
        private val topLoader: View?,
        private val bottomLoader: View?,
        topChecker: (() -> Boolean)?,
        bottomChecker: (() -> Boolean)?,
        topAction: (() -> Unit)?,
        bottomAction: (() -> Unit)?
) : RecyclerView.OnScrollListener() {

    companion object {
        private val ALWAYS_ALLOW_CHECKER: () -> Boolean = { true }
        private val EMPTY_ACTION: () -> Unit = { }
    }

    /**
     * A missing checker allows everything and a missing action does nothing, so onScrolled can
     * call them without null checks.
     */
    private val topChecker = topChecker ?: ALWAYS_ALLOW_CHECKER
    private val bottomChecker = bottomChecker ?: ALWAYS_ALLOW_CHECKER

    private val topAction = topAction ?: EMPTY_ACTION
    private val bottomAction = bottomAction ?: EMPTY_ACTION

    private var layoutManager: LinearLayoutManager? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws NullPointerException if the RecyclerView has no adapter.
        val itemCount = recyclerView.adapter?.itemCount!!

        if (layoutManager == null) {
            // Any other layout manager fails here with IllegalStateException on the first scroll
            // event.
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                throw IllegalStateException("Only LinearLayoutManager is supported")
            }

            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }

        // Pixels scrolled from the top; the top loader is shifted up by this amount so that it
        // moves with the content.
        val scrollTo = recyclerView.computeVerticalScrollOffset()
        topLoader?.run {
            val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            // && binds tighter than ||. With height 100 and offset 40, the loader goes to -40;
            // once the offset passes the height, it only moves further up until the offset drops
            // below its height again.
            if (height > scrollTo && topChecker() || translationY > -scrollTo) {
                translationY = -scrollTo.toFloat()
            }
            // Fires on every scroll event while item 0 is visible and the checker passes; nothing
            // here debounces repeated calls.
            if (itemCount > 0
                    && firstVisibleItemPosition == 0
                    && topChecker()) {
                topAction()
            }
        }

        bottomLoader?.run {
            val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
            // Pixels left below the viewport: a range of 2000, an offset of 1500 and an extent of
            // 400 give 100.
            val scrollToEnd = recyclerView.computeVerticalScrollRange() - scrollTo - recyclerView.computeVerticalScrollExtent()
            // Mirrors the top case, setting the translation to the remaining distance below the
            // viewport.
            if (height > scrollToEnd && bottomChecker() || translationY < scrollToEnd) {
                translationY = scrollToEnd.toFloat()
            }
            // Fires while the last adapter item is visible and the checker passes, again on each
            // qualifying scroll event.
            if (itemCount > 0
                    && lastVisibleItemPosition == itemCount - 1
                    && bottomChecker()) {
                bottomAction()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = Unit

    class Builder {
        private var topLoaderBuilder: View? = null
        private var bottomLoaderBuilder: View? = null

        private var topCheckerBuilder: (() -> Boolean)? = null
        private var bottomCheckerBuilder: (() -> Boolean)? = null

        private var topActionBuilder: (() -> Unit)? = null
        private var bottomActionBuilder: (() -> Unit)? = null

        fun setTopLoader(topLoader: View?) : Builder {
            topLoaderBuilder = topLoader
            return this
        }

        fun setBottomLoader(bottomLoader: View?) : Builder {
            bottomLoaderBuilder = bottomLoader
            return this
        }

        fun setTopChecker(topChecker: (() -> Boolean)?) : Builder {
            topCheckerBuilder = topChecker
            return this
        }

        fun setBottomChecker(bottomChecker: (() -> Boolean)?) : Builder {
            bottomCheckerBuilder = bottomChecker
            return this
        }

        fun setBottomAction(bottomAction: (() -> Unit)?) : Builder {
            bottomActionBuilder = bottomAction
            return this
        }

        fun setTopAction(topAction: (() -> Unit)?) : Builder {
            topActionBuilder = topAction
            return this
        }

        /**
         * At least one loader is required, otherwise IllegalStateException is thrown; unset
         * checkers and actions are passed as null and get their defaults in the constructor.
         */
        fun build() : PaginationScrollListener {
            if (topLoaderBuilder != null || bottomLoaderBuilder != null) {
                return PaginationScrollListener(
                        topLoaderBuilder,
                        bottomLoaderBuilder,
                        topCheckerBuilder,
                        bottomCheckerBuilder,
                        topActionBuilder,
                        bottomActionBuilder)
            }

            throw IllegalStateException("At least one loader must be set")
        }
   }
}
