/*
 * Shows a bottom sheet listing delivery providers and passes the one the user picks to a callback
 * the caller supplies. newInstance stores the list in the fragment arguments and keeps the
 * callback in a field. onCreate takes the hosting activity as the MenuController. onViewCreated
 * then builds the list through the lazy adapter, which needs both the controller and the callback
 * to be set first.
 */
package com.ralvevex.app12931.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app12931.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    private lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    private lateinit var menuController: MenuController
    /**
     * Built on first access, which comes from initRecycler after onCreate and the listener check,
     * so both lateinit fields are set by then; reading it any earlier throws.
     */
    val recyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any host that is not a MenuActivity, or no host at all, makes this cast throw.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A dialog the system recreates has no listener, so it closes; the user opens it again.
        if (!::onSelectDeliveryProviderListener.isInitialized) {
            dismiss()
            return
        }
        initRecycler()
        view.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun initRecycler() = with(requireView()) {
        // Reads the list that setUpFragment stored under the same key.
        val data = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)

        val layoutManager = LinearLayoutManager(this@DeliveryProviderDialogFragment.context)
        findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = recyclerAdapter
            val dividerDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.recycler_payment_methods_divider_violet)
            val dividerItemDecoration = LineDividerItemDecorator(dividerDrawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        // Items are added only after the adapter is attached to the RecyclerView.
        recyclerAdapter.addAll(data)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>, listener: (DeliveryProvider) -> Unit) {
        onSelectDeliveryProviderListener = listener
        // Replaces any earlier arguments; newInstance calls this right after construction, before
        // the fragment is added to a manager.
        arguments = Bundle().apply {
            putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        }
    }

    companion object {
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName

        /**
         * Use this instead of the constructor, because a bare instance has no listener and
         * dismisses itself in onViewCreated.
         */
        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>, listener: (DeliveryProvider) -> Unit): DeliveryProviderDialogFragment {
            val fragment = DeliveryProviderDialogFragment().apply {
                setUpFragment(deliveryProviders, listener)
            }
            return fragment
        }
    }
}
