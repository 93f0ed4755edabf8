/*
 * Blueberry-styled version of the events list screen, built on BaseEventsFragment by overriding
 * its hooks. It supplies its own layout resource and a BlueberryEventAdapter built from the menu
 * controller and the four click listeners it is handed. It adds spacing between list rows and sets
 * the title directly on the base toolbar. Once the base view setup has run, the toolbar and the
 * status bar are styled together through the shared helper.
 */
package com.ralvevex.app12931.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app12931.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * Looked up from R.id.status_bar and read only in onViewCreated, after super has set up the
     * view.
     */
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes straight onto the base toolbar; the substance variant routes it to its
        // own toolbar layout instead.
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Runs after super.initRecycler(), so spacing is added to a list the base setup has
        // already prepared.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(
        menuController: MenuController,
        onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
    ) = BlueberryEventAdapter(
        menuController,
        onEventItemClickListener,
        onEventShareItemClickListener,
        onEventAttendItemClickListener,
        onEventLocationClickListener
    )

    override fun getLayoutRes(): Int = R.layout.fragment_events_blueberry

    companion object {

        val TAG = BlueberryEventsFragment::class.java.name

        fun newInstance() = BlueberryEventsFragment()

    }

}
