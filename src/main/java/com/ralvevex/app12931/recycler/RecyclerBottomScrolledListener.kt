/*
 * Fires the supplied callback whenever the list is scrolled to its end: on each scroll event, the
 * first visible position plus the number of attached children must reach the adapter's item count.
 */
package com.ralvevex.app12931.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager,
                                      private val listener: BottomScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val childCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount

        // For example, first visible 40 with 10 children and 50 items gives 50 >= 50, so it fires.
        // It fires again on every further scroll event while this holds.
        if (layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {
        fun onScrolled()
    }
}
