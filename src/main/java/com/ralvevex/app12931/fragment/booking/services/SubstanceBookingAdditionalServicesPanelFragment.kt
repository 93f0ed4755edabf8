/*
 * The host sets three listeners and the data; the panel forwards each item tick and the next tap
 * to them and holds no picks itself. The title, description and list may arrive before or after
 * the view exists. They are stored in fields and pushed to the view both in setAdditions and in
 * onViewCreated. The view references are cleared in onDestroyView, so a late setAdditions only
 * stores its data. The listeners live in plain fields, so a recreated panel has none until the
 * host sets them again.
 */
package com.ralvevex.app12931.fragment.booking.services

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app12931.util.colorizeButtons

/**
 * Bottom panel where the additional services of the chosen service are picked before "next"
 * opens the calendar. Closing it by hand (swipe down, back, outside tap) counts as collapsing it.
 */
class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    interface OnBookingServiceNextButtonClickListener {
        /**
         * Receives the stored title as categoryName, along with the stored description.
         */
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }

    companion object {
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        fun newInstance() = SubstanceBookingAdditionalServicesPanelFragment()
    }

    private var onNextButtonClickListener: OnBookingServiceNextButtonClickListener? = null
    private var onAdditionalServiceClickListener: OnAdditionalServiceItemClickListener? = null
    private var onPanelCollapsedListener: OnPanelCollapsedListener? = null

    /**
     * Kept outside the view so they last until the view is made.
     */
    private var additions: List<AdditionalService> = emptyList()
    private var title: String = ""
    /**
     * Never shown in the panel; it is only passed on when next is tapped.
     */
    private var description: String = ""

    private var titleTv: TextView? = null
    private var adapter: AdditionalServiceAdapter? = null

    fun setOnNextButtonClickListener(listener: OnBookingServiceNextButtonClickListener) {
        onNextButtonClickListener = listener
    }

    fun setOnAdditionalServiceClickListener(listener: OnAdditionalServiceItemClickListener) {
        onAdditionalServiceClickListener = listener
    }

    fun setOnPanelCollapsedListener(listener: OnPanelCollapsedListener) {
        onPanelCollapsedListener = listener
    }

    /** May come before the panel's view exists; it is shown once the view is made. */
    fun setAdditions(additions: List<AdditionalService>, title: String?, description: String?) {
        this.additions = additions
        // A null title or description becomes empty.
        this.title = title ?: ""
        this.description = description ?: ""
        showAdditions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_booking_additional_services_panel_substance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the host activity isn't a MenuController.
        val menuController = activity as MenuController
        titleTv = view.findViewById(R.id.title)
        val nextButton = view.findViewById<Button>(R.id.next_button)
        colorizeButtons(menuController.brandColor, nextButton)
        nextButton.setOnClickListener { onNextButtonClickListener?.onBookingServiceNextButtonClicked(title, description) }
        adapter = AdditionalServiceAdapter(menuController) { id, isAdd ->
            onAdditionalServiceClickListener?.onAdditionalServiceItemClick(id, isAdd)
        }
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because the bare name inside apply would mean the RecyclerView's own
            // adapter property.
            adapter = this@SubstanceBookingAdditionalServicesPanelFragment.adapter
        }
        // Shows data that was set before the view existed.
        showAdditions()
    }

    private fun showAdditions() {
        titleTv?.text = title
        adapter?.setAdditionalServices(additions)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // onCancel runs when the user cancels the dialog, not on a dismiss() call from code, so a
        // panel closed by the host doesn't report a collapse.
        onPanelCollapsedListener?.onPanelCollapsed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so a later setAdditions doesn't touch a destroyed view.
        titleTv = null
        adapter = null
    }
}
