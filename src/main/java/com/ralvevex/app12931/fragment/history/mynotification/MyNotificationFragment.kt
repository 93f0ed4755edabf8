/*
 * Shows notification models in a vertical list with line dividers inside a card, and hides the
 * card when the list is empty. The host activity is taken as the MenuController in onAttach.
 * onViewCreated then builds the recycler and its adapter before it creates the presenter and asks
 * it for the list, so the adapter already exists whenever onNotificationReceived delivers items.
 */
package com.ralvevex.app12931.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app12931.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    /**
     * Assigned only in onViewCreated, so calling getPresenter before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    companion object {
        fun newInstance() = MyNotificationFragment()
    }

    override fun getPresenter(): MyNotificationContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // A new presenter is built on every view creation and given the same controller the
        // adapter uses.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list only hides the card and does not clear the adapter, so any items set
        // earlier stay in it while hidden.
        if(notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }

}
