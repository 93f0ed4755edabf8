/*
 * Shows a product's options in a RecyclerView with two kinds of row. COLOR options get a color
 * holder inflated from colorTypeLayoutId, and every other type gets a text holder from
 * textTypeLayoutId. getItemViewType picks the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts by the same rule. addAll replaces the whole list.
 */
package com.ralvevex.app12931.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.model.shop.productdetails.option.OptionType
import com.ralvevex.app12931.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app12931.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class CartOptionRecyclerAdapter(
        @LayoutRes private val textTypeLayoutId: Int,
        @LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0

    private val COLOR_VIEW_TYPE = 1

    private val optionList = ArrayList<Option>()

    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * The when is an expression over the enum, so it must name every OptionType to compile. For
     * example, the list [SIZE, COLOR] gives the types 0 and 1.
     */
    override fun getItemViewType(position: Int) : Int {
        return when (optionList[position].type) {
            OptionType.SIZE, OptionType.WEIGHT,
            OptionType.VOLUME, OptionType.DIAGONAL,
            OptionType.LENGTH, OptionType.WIDTH,
            OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        // The else branch is reached only for a view type other than the two values that
        // getItemViewType returns.
        return when (viewType) {
            TEXT_VIEW_TYPE -> {
                val view = viewGroup.inflate(textTypeLayoutId)
                ItemSubstanceTextOptionViewHolder(view)
            }
            COLOR_VIEW_TYPE -> {
                val view = viewGroup.inflate(colorTypeLayoutId)
                ItemSubstanceColorOptionViewHolder(view)
            }
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position. It matches the type RecyclerView used to
        // create this holder, so the cast hits the right class.
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount() : Int {
        return optionList.size
    }

}
