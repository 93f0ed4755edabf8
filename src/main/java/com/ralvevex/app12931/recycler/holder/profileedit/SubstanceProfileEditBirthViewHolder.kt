/*
 * Row holder for a profile-edit list that shows one text value and shows or hides a selection
 * image according to the flag passed to bind.
 */
package com.ralvevex.app12931.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // Visibility is set from isSelected on every bind, so a recycled row never keeps a stale
        // marker.
        selectedView.setVisible(isSelected)
    }
}
