/*
 * Shows a product's description entries as a vertical list, on a screen with its own options menu
 * and the navigation drawer turned off. Subclasses supply the layout, the menu and how the title
 * is shown. The list is put into the fragment arguments by getArgumentsBundle under one private
 * key, read back in onViewCreated and handed to the recycler adapter. The hosting activity also
 * acts as the menu controller, which both the adapter and the cart counter use.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.view
import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    /**
     * Null until onViewCreated reads the arguments, and it stays null if no arguments were set.
     */
    private var aboutProductModels: ArrayList<Description>? = null
    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)
    protected lateinit var menuController: MenuController

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuId(): Int

    protected abstract fun setTitle(title: String)

    companion object {
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"

        val TAG: String = BaseAboutProductFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host must be a MenuActivity or the cast fails. Later steps need this reference: the
        // adapter in initRecycler and the cart counter in onPrepareOptionsMenu.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        val root = inflater.inflate(getLayoutId(), container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        // This key must match the one written by getArgumentsBundle. A missing bundle or key
        // leaves the list null.
        aboutProductModels = bundle?.getParcelableArrayList(DETAILS_LIST_PREF)

        val title = getString(R.string.DETAILS)
        // Subclasses look up their toolbar in the view here. Because subclasses call super first,
        // this runs before their own onViewCreated code.
        setTitle(title)

        initRecycler()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Refreshes the cart count on the inflated menu each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val aboutProductAdapter = AboutProductRecyclerAdapter(menuController)

        // With a null or empty list, no layout manager or adapter is attached, so the list stays
        // blank.
        if (aboutProductModels != null && aboutProductModels!!.isNotEmpty()) {
            aboutProductRv.layoutManager = linearLayoutManager
            aboutProductRv.adapter = aboutProductAdapter
            aboutProductAdapter.updateList(aboutProductModels!!)
        }
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        val bundle = Bundle()
        // Copied into an ArrayList because the bundle only stores parcelables as that type.
        bundle.putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        return bundle
    }
}
