/*
 * Shows a bottom sheet with a horizontal list of text items and reports which one was tapped. The
 * caller must pass the list through setData before the view is created, because onViewCreated
 * reads it back from the fragment arguments. The caller must also register a listener through
 * setOnPanelItemClickListener before any tap. Each tap passes the item position to that listener
 * and then closes the sheet.
 */
package com.ralvevex.app12931.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app12931.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app12931.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {
        /**
         * The key that setData writes the list under and that onViewCreated reads it back from.
         */
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance(): SubstanceProfileEditBirthPanel = SubstanceProfileEditBirthPanel()

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName
    }

    private var menuController: MenuController? = null

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter

    /**
     * This is lateinit, so a tap before setOnPanelItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onPanelItemClickListener: (Int) -> Unit

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host is not a MenuController or if the context is null.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created inside initRecyclerView, so it has to run before setItems is
        // called on it.
        initRecyclerView()

        // The `!!` throws if setData was never called, because arguments is then null.
        val items = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)
        recyclerAdapter.setItems(items)
    }

    private fun initRecyclerView(): RecyclerView {
        with(recyclerData) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter calls back with the tapped position, which is forwarded to the listener
            // before the sheet dismisses itself.
            val newRecyclerAdapter = SubstanceProfileEditBirthAdapter { position ->
                onPanelItemClickListener.invoke(position)
                dismiss()
            }
            recyclerAdapter = newRecyclerAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = recyclerAdapter
        }
        return recyclerData
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: (Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        val bundle = Bundle()
        // The list must be a java.util.ArrayList at runtime; any other List implementation makes
        // this cast throw ClassCastException.
        bundle.putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        // Replaces any existing arguments, so only the list from the latest call is shown.
        arguments = bundle
    }

}
