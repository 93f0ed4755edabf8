package com.ralvevex.app12931.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops refreshing and clears animation
 */
fun SwipeRefreshLayout.destroy() {
    // Ends the spinner, then drops the cached drawing and any running animation.
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
