/*
 * Shows the user's loyalty entries as a divided list inside a card. onAttach takes the host as a
 * MenuController. onViewCreated sets up the list and adapter, then builds the presenter and asks
 * it for data. The presenter replies through onLoyaltyReceived, which fills the list or hides the
 * card when nothing came back.
 */
package com.ralvevex.app12931.fragment.history.myloyalty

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
import com.ralvevex.app12931.model.account.MyLoyaltyModel
import com.ralvevex.app12931.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    /**
     * Set in onAttach by casting the host context, so a host that is not a MenuController throws
     * ClassCastException there.
     */
    private lateinit var menuController: MenuController
    /**
     * Calling getPresenter before onViewCreated throws UninitializedPropertyAccessException,
     * because the presenter is only made there.
     */
    private lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    companion object {
        fun newInstance(): MyLoyaltyFragment = MyLoyaltyFragment()
    }

    override fun getPresenter(): MyLoyaltyContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(
            ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter must exist before the request below, because onLoyaltyReceived writes into
        // it.
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter

        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list only hides the card and does not clear the adapter, which keeps any
        // entries it already had.
        loyalties.takeIf { it.isNotEmpty() }?.let {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(it)
        } ?: run {
            card.setVisible(false)
        }
    }
}
