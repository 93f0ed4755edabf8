/*
 * Shows the chosen product options as a list whose rows come from the shop template, with color
 * options drawn by a color holder and every other option type by a text holder. The public
 * selectedOptions list is the single source of rows. addAll replaces it and refreshes the list.
 * addOrRemoveOption edits it without any refresh, so the caller must request a redraw.
 * setPreviousSelectedOptions marks matching options as SELECTED.
 */
package com.ralvevex.app12931.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.model.shop.DimensionsModel
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.model.shop.productdetails.option.OptionType
import com.ralvevex.app12931.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter constructor(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * Public and mutable, so outside code can change the rows; a change made that way is not shown
     * until a notify call is made.
     */
    val selectedOptions = ArrayList<Option>()

    fun addAll(optionList: List<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * For each dimension, an option is marked SELECTED when the dimension's options contain it by
     * equality and some dimension option has the same value. When isUpdateSelected is true, a full
     * refresh is requested after each dimension is processed.
     */
    fun setPreviousSelectedOptions(availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        for (dimension in availableDimensionValues) {
            val dimensionOptions = dimension.options
            selectedOptions.filter { dimensionOptions.contains(it) }
                .forEach {
                    val option = it
                    val hasAnyOptionWithValue = { dimensionOptions.any { it.value == option.value } }
                    if (hasAnyOptionWithValue()) {
                        it.pickerValueState = PickerValueState.SELECTED
                    }
                }
            if (isUpdateSelected) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * isSelected is the option's current state, so true removes it and false adds it. No notify
     * call is made here.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected) {
            selectedOptions.remove(option)
        } else {
            cleverAdd(option)
        }
    }

    /**
     * Keeps at most one option per name, and the new option always goes to the end. For example,
     * [Size S, Color Red] plus Size M gives [Color Red, Size M].
     */
    private fun cleverAdd(optionToAdd: Option) {
        val similarOptions = mutableListOf<Option>()
        similarOptions.addAll(selectedOptions.filter { it.name == optionToAdd.name })
        selectedOptions.removeAll(similarOptions)
        selectedOptions.add(optionToAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            // These view type constants come from getItemViewType, so any other value means that
            // method and this one no longer agree.
            VIEW_TYPE_TEXT -> template.getDimensionTextViewHolder(inflater, parent)
            VIEW_TYPE_COLOR -> template.getDimensionColorViewHolder(inflater, parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // With 3 options only position 2 is last, which lets the holder change how the final row
        // looks.
        val isLastItem = position == itemCount - 1
        val option = selectedOptions[position]
        when(viewType) {
            VIEW_TYPE_TEXT, VIEW_TYPE_COLOR -> {
                val dimensionViewHolder = holder as BaseDimensionViewHolder
                dimensionViewHolder.bind(option, isLastItem)
            }
        }
    }

    /**
     * This when is an expression with no else branch, so it must cover every OptionType. A newly
     * added type has to be mapped here before the code compiles.
     */
    override fun getItemViewType(position: Int): Int = when(selectedOptions[position].type) {
        OptionType.SIZE, OptionType.WIDTH, OptionType.CUSTOM, OptionType.HEIGHT, OptionType.LENGTH, OptionType.VOLUME, OptionType.WEIGHT, OptionType.DIAGONAL -> VIEW_TYPE_TEXT
        OptionType.COLOR -> VIEW_TYPE_COLOR
    }

    override fun getItemCount(): Int = selectedOptions.size
}
