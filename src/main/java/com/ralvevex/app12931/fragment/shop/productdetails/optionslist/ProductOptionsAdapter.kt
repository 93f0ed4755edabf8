/*
 * The rows are fixed when the adapter is built from an OptionsTable; only the picked values change
 * afterwards. Each click goes through onValueClicked, which updates selectedValues and redraws
 * every row. onBindViewHolder then works out each value's state again from that map, and
 * selectedDimension reads the same map whenever it is asked.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.optionslist

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.OptionsTable
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.model.shop.productdetails.option.OptionType
import com.ralvevex.app12931.model.shop.productdetails.option.PickerValueState

import timber.log.Timber

/**
 * The options of a product's dimensions as a grid: for each option name (colour, size...) a header
 * row, then its values. One value per name can be picked; a value no dimension has together with
 * the values already picked can't. When every name has a value, the matching dimension is the
 * selected one.
 */
class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TEXT = 1
        const val TYPE_COLOR = 2
    }

    /**
     * One grid row. A header carries only its name; a value row carries its name and the option it
     * shows.
     */
    private class Item(val type: Int, val name: String, val option: Option?)

    /** Grid columns of the list, known once it is laid out. */
    var maxSpanCount: Int = 1

    /**
     * Names in the order they first appear across the dimensions. Each name gives one section of
     * the grid.
     */
    private val optionNames: List<String> = optionsTable.dimensions.flatMap { it.options }.map { it.name }.distinct()
    /**
     * Maps an option name to the value picked for it. A name is absent until it is picked.
     */
    private val selectedValues = mutableMapOf<String, String>()
    private val items: List<Item> = optionNames.flatMap { name ->
        val values = optionsTable.dimensions.flatMap { it.options }.filter { it.name == name }.distinctBy { it.value }
        // For example, names colour and size with values red, blue and S give the rows: header,
        // red, blue, header, S.
        listOf(Item(TYPE_HEADER, name, null)) +
                values.map { Item(if (it.type == OptionType.COLOR) TYPE_COLOR else TYPE_TEXT, name, it) }
    }

    val selectedDimension: Dimension?
        get() = if (hasUnselectedOption) null else optionsTable.dimensions.firstOrNull { matches(it, selectedValues) }

    val hasUnselectedOption: Boolean
        get() = optionNames.any { it !in selectedValues }

    /**
     * Null for header rows.
     */
    fun getItem(position: Int): Option? = items[position].option

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    fun createTextOptionView(parent: ViewGroup): TextView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_option_text, parent, false) as TextView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            TYPE_HEADER -> inflater.inflate(R.layout.item_product_option_header, parent, false)
            TYPE_TEXT -> createTextOptionView(parent)
            else -> inflater.inflate(R.layout.item_product_option_color, parent, false)
        }
        // The holder needs no fields, because binding reads the item by its position.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (item.type == TYPE_HEADER) {
            (view as TextView).text = item.name
            return
        }
        val option = item.option!!
        // The state is recomputed on every bind and also written back into the shared option
        // object.
        option.pickerValueState = stateOf(item.name, option.value)
        val isSelected = option.pickerValueState == PickerValueState.SELECTED
        val brandColor = menuController.brandColor
        val background = GradientDrawable().apply {
            // A 4dp corner radius and a 2dp stroke, each converted to pixels with the screen
            // density.
            cornerRadius = view.resources.displayMetrics.density * 4
            setStroke((view.resources.displayMetrics.density * 2).toInt(), if (isSelected) brandColor else Color.LTGRAY)
        }
        if (item.type == TYPE_TEXT) {
            (view as TextView).text = option.value
            view.setTextColor(if (isSelected) Color.WHITE else Color.DKGRAY)
            background.setColor(if (isSelected) brandColor else Color.WHITE)
        } else {
            // A colour value uses its own colour as the fill, so only the stroke shows selection.
            background.setColor(parseColor(option.value))
        }
        view.background = background
        // Disabled values are dimmed but still get a click listener; onValueClicked ignores their
        // clicks.
        view.alpha = if (option.pickerValueState == PickerValueState.DISABLE) 0.3f else 1f
        view.setOnClickListener { onValueClicked(item.name, option) }
    }

    private fun onValueClicked(name: String, option: Option) {
        // The state is worked out again at click time rather than read from the option, so it
        // reflects the current picks.
        when (stateOf(name, option.value)) {
            PickerValueState.SELECTED -> selectedValues.remove(name)
            // A name is a map key, so picking another value under an already picked name replaces
            // the old value.
            PickerValueState.UNSELECTED -> selectedValues[name] = option.value
            PickerValueState.DISABLE -> return
        }
        // Every row is redrawn, because one pick can enable or disable values under every other
        // name.
        notifyDataSetChanged()
    }

    /**
     * With nothing picked, any value that some dimension has is UNSELECTED, because an empty map
     * matches every dimension.
     */
    private fun stateOf(name: String, value: String): PickerValueState = when {
        selectedValues[name] == value -> PickerValueState.SELECTED
        // The candidate replaces any current pick under the same name. For example, with colour
        // red picked, size L is disabled when no dimension has both red and L.
        optionsTable.dimensions.any { matches(it, selectedValues + (name to value)) } -> PickerValueState.UNSELECTED
        else -> PickerValueState.DISABLE
    }

    /** The dimension has every picked value. */
    private fun matches(dimension: Dimension, picked: Map<String, String>): Boolean =
            picked.all { (name, value) -> dimension.options.any { it.name == name && it.value == value } }

    /**
     * A value Color.parseColor cannot read falls back to gray instead of failing the bind.
     */
    private fun parseColor(value: String): Int = try {
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        Timber.w("not a colour: $value")
        Color.GRAY
    }
}
