/*
 * Shows a list of text rows, one of which can be marked as selected. A click highlights that row
 * and passes its position to the listener given to the constructor. setItems replaces the rows,
 * and onBindViewHolder flags the row whose position equals lastSelectedPosition.
 */
package com.ralvevex.app12931.recycler.adapter.profileedit

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (Int) -> Unit) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    companion object {
        /**
         * No position equals this value, so no row is highlighted before the first click.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CharSequence>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder
            = SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount(): Int
            = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both rows are redrawn so that the old highlight clears. For example, moving from 2 to 5
     * refreshes rows 5 and 2 and then stores 5.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        // The rows rebind after this assignment, so row 5 draws highlighted and row 2 draws plain.
        lastSelectedPosition = position
    }
}
