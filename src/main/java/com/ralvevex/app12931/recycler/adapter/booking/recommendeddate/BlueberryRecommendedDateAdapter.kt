/*
 * Lists recommended dates in a RecyclerView and marks at most one as selected. A tap only reports
 * the date and its position to the listener; the adapter does not select it, so the caller calls
 * selectItem to move the mark. Loading new dates clears the mark.
 */
package com.ralvevex.app12931.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

/**
 * The dates the server recommends for the service; at most one is shown selected.
 */
class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates = mutableListOf<RecommendedDate>()
    /**
     * A position in recommendedDates, or NO_POSITION when none is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder =
            BlueberryRecommendedDateViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false), menuController)

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], position == selectedPosition)
        holder.itemView.setOnClickListener {
            // Read at tap time rather than the bound position, since rows can move after binding;
            // a row with no position, such as one being removed, ignores the tap.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[adapterPosition], adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The old row is redrawn to drop its mark and the new one to show it; with nothing
        // selected before, only the new row is redrawn.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }
}
