/*
 * Shows attachments as a horizontal, snapping gallery with a pager indicator, as one
 * BaseCollageView. The init block inflates the layout, sizes items through GalleryScrollAdapter,
 * and connects the RecyclerView to a start-gravity snap helper, a scroll listener and the
 * indicator. When scrolling settles, the first fully visible position goes to both the adapter and
 * the indicator so they agree on the current item. setAttachments clears both before loading a new
 * list.
 */
package com.ralvevex.app12931.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app12931.util.GravityStartSnapHelper
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView by view<RecyclerView>(R.id.files_recycler)
    private val pagerIndicator by view<IndefinitePagerIndicator>(R.id.pager_indicator)
    private lateinit var recyclerAdapter: GalleryScrollAdapter

    init {
        inflate(context, R.layout.substance_collage_layout, this)

        val screenWidth = context.resources.displayMetrics.widthPixels
        // Item width is 65 percent of the screen width in whole pixels: a 1080 px wide display
        // gives 1080 * 65 / 100 = 702.
        recyclerAdapter = GalleryScrollAdapter(screenWidth * 65 / 100)

        with(recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = recyclerAdapter
            GravityStartSnapHelper().attachToRecyclerView(this)
            // The property is typed as the general LayoutManager, so it is cast back to reach
            // findFirstCompletelyVisibleItemPosition inside the listener.
            val layoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(onScrollListener(layoutManager))
            pagerIndicator.attachToRecyclerView(this)
        }
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reacting only to IDLE gives one update per settled scroll, after the snap
                    // helper has aligned an item. The position is NO_POSITION (-1) when no item is
                    // fully visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                        pagerIndicator.onScrolledRecyclerStateChanged(
                                layoutManager.findFirstCompletelyVisibleItemPosition())
                    }
                }
            }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both the indicator and the adapter are reset first, so no selection or page state from
        // the previous list carries over to the new one.
        pagerIndicator.resetState()
        with(recyclerAdapter) {
            resetState()
            setAttachments(attachments)
        }
    }
}
