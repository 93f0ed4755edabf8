/*
 * Base class for new-post fragments in the essential style. It gives the base list a horizontal
 * LinearLayoutManager, puts the title on the toolbar, and sets up the send icon, toolbar and
 * status bar before the base view setup runs.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar by view<View>(R.id.statusBar)

    override fun createLayoutManager() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * The grey send icon is set before super.onViewCreated, so a subclass that calls super first,
     * as the Blueberry fragment does, can recolor the icon afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }
}
