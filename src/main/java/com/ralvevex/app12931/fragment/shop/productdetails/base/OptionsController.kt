/*
 * Lays out a product's option choices in a grid and keeps the product's picked dimension in step
 * with the adapter's selection. Construction builds the adapter from the product's dimensions. It
 * then waits for the list's pre-draw to install a grid layout manager, whose span count and
 * per-item span sizes come from measuring an off-screen text view. Callers read the selection, and
 * whether any option is still unselected, straight from the adapter.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.base

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app12931.model.shop.productdetails.OptionsTable
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.util.extension.android.doOnPreDraw

class OptionsController(
    private val productModel: BaseProductModel,
    private val productOptionsRv: RecyclerView,
    menuController: MenuController
) {

    private lateinit var productOptionsAdapter: ProductOptionsAdapter
    /**
     * Only onChanged is overridden, so only whole-data-set notifications copy the adapter's
     * selection into the product model.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    /**
     * Read from the installed layout manager, so this is valid only after the pre-draw callback
     * has set it.
     */
    private val maxSpanCount: Int
        get() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    private val spanWidth: Float
        get() = productOptionsRv.width * 1f / maxSpanCount

    private val itemWidth: Int
        get() {
            // Measuring with zero specs (unspecified) gives the text's natural width, and the side
            // margins are added to it.
            dummyTextItem.measure(0, 0)
            val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
            val sumMargins = params.leftMargin + params.rightMargin
            return dummyTextItem.measuredWidth + sumMargins
        }

    // Off-screen text option view, used only to measure option widths
    private val dummyTextItem: TextView

    init {
        // Throws if the product's dimensions are null.
        val optionsTable = OptionsTable(productModel.dimensions!!)
        productOptionsAdapter = ProductOptionsAdapter(optionsTable, menuController)
        productOptionsAdapter.registerAdapterDataObserver(pickedDimensionObserver)

        dummyTextItem = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)
        // Deferred because the span count divides the list's width, which is not yet laid out at
        // construction.
        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        }
    }

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        val spanCount = view.width / itemWidth
        productOptionsAdapter.maxSpanCount = spanCount

        val result = GridLayoutManager(view.context, spanCount)
        result.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (val itemViewType = productOptionsAdapter.getItemViewType(position)) {
                    0 -> maxSpanCount
                    1 -> calculateSpanSizeForText(position)
                    2 -> 1
                    else -> throw IllegalStateException("Unexpected item type=$itemViewType")
                }
            }
        }
        return result
    }

    // Number of spans needed to fit the option's text, capped at the row width
    private fun calculateSpanSizeForText(position: Int): Int {
        val item = productOptionsAdapter.getItem(position)
        dummyTextItem.text = item?.value
        // Example: a 300-pixel list with 3 spans has 100-pixel spans. A 150-pixel text gives
        // floor(1.5)+1 = 2 spans, while a 400-pixel text gives 5, which is capped to 3.
        val minSpanCount = Math.floor(itemWidth.toDouble() / spanWidth).toInt() + 1
        return minSpanCount.coerceAtMost(maxSpanCount)
    }

    fun getSelectedDimension(): Dimension? {
        return productOptionsAdapter.selectedDimension
    }

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption
}
