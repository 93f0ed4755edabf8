/*
 * Calls the supplied callback on each scroll event once the last visible position plus the number
 * of attached children reaches the adapter's item count.
 */
package com.ralvevex.app12931.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val childCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount

        // For example, last visible 9 with 10 children and 50 items gives 19 < 50, so no call.
        // With 45 and 10 it gives 55, so it fires.
        if (layoutManager.findLastVisibleItemPosition() + childCount >= itemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {
        fun onScrolled()
    }
}
