/*
 * Base for list screens that load more items as the user scrolls. Subclasses supply the layout,
 * decide whether more data is needed and perform the fetch. This class inflates the layout and
 * finds the pb_loading bar. Each bottom-scroll callback shows the bar and starts a load.
 * Subclasses signal completion through hideLoading, which hides the bar after a fixed delay.
 * onViewCreated must run before any scroll callback or loading call, because it initialises the
 * bar.
 */
package com.ralvevex.app12931.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app12931.R
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.RecyclerTopScrolledListener
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(),
    BasePaginationListView,
    RecyclerBottomScrolledListener.BottomScrolledListener,
    RecyclerTopScrolledListener.TopScrolledListener {

    companion object {
        /**
         * Milliseconds the loading bar stays visible after hideLoading is called. For example,
         * 1000 keeps it on screen one second after the last page arrives.
         */
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }

    /**
     * Accessing this before onViewCreated throws, because it is lateinit.
     */
    private lateinit var pbLoading: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        return view
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()

    /**
     * Subclasses attach the returned listener to their RecyclerView so onScrolled fires when the
     * list reaches its bottom.
     */
    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    /**
     * isNeedToLoadMore is the only gate. When it returns false, neither the bar nor a new load
     * starts.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        pbLoading.setVisible(true)
    }

    /**
     * Returns at once if the bar is already hidden. Otherwise it posts the hide to the calling
     * thread's looper, delayed by PROGRESS_LOADING_DISMISS_DELAY.
     */
    override fun hideLoading() {
        if (!pbLoading.isVisible()) {
            return
        }
        Handler().postDelayed(Runnable {
            pbLoading.setVisible(false)
        }, PROGRESS_LOADING_DISMISS_DELAY)
    }
}
