/*
 * Substance-styled version of the events list screen, built on BaseEventsFragment by overriding
 * its hooks. Unlike the Blueberry version, it uses its own layout resource and a
 * SubstanceEventAdapter built from the menu controller and the four click listeners. It draws a
 * divider line between rows instead of spacing. Titles go to a SubstanceToolbarLayout, which is
 * wired to the base toolbar after the base view setup has run.
 */
package com.ralvevex.app12931.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * Looked up from R.id.substance_toolbar; setToolbarTitle writes titles here rather than to the
     * base toolbar.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // DividerItemDecoration.VERTICAL draws a line between rows stacked top to bottom, added
        // after super has prepared recyclerView.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(
        menuController: MenuController,
        onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
    ) = SubstanceEventAdapter(
        menuController,
        onEventItemClickListener,
        onEventShareItemClickListener,
        onEventAttendItemClickListener,
        onEventLocationClickListener
    )

    override fun getLayoutRes(): Int = R.layout.fragment_events_substance

    companion object {

        val TAG = SubstanceEventsFragment::class.java.name

        fun newInstance() = SubstanceEventsFragment()
    }
}
