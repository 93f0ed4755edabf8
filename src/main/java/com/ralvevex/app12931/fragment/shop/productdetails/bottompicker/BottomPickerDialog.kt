/*
 * The product travels as a parcelable argument, while the listener is only a field set in
 * newInstance. On view creation the dialog builds a ProductOptionsAdapter over the product's
 * dimensions in a four-column grid where each header fills a whole row. The done button then asks
 * that adapter for the matched dimension.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app12931.model.shop.productdetails.OptionsTable
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.view.ItemPickerView

/**
 * Bottom panel where a variant (dimension) of the product is picked by its options; "done" hands
 * the picked one to the listener once every option has a value.
 */
class BottomPickerDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = BottomPickerDialog::class.java.simpleName

        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        /**
         * Columns of the grid. A header spans all of them and each value takes one.
         */
        private const val SPAN_COUNT = 4

        @JvmStatic
        fun newInstance(productModel: ProductModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) =
                BottomPickerDialog().apply {
                    arguments = Bundle().apply { putParcelable(EXTRA_PRODUCT, productModel) }
                    // Set on the instance, not put in the arguments.
                    this.onDimensionItemSelected = onDimensionItemSelected
                }
    }

    private var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_bottom_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreates has no listener to hand the pick to, so it closes; the user
        // opens it again.
        if (onDimensionItemSelected == null) {
            dismiss()
            return
        }
        // The host activity must be a MenuController. It supplies the brand colour for the adapter
        // and the button.
        val menuController = activity as MenuController
        val product = arguments!!.getParcelable<ProductModel>(EXTRA_PRODUCT)!!
        // Null dimensions give an empty table and so an empty grid.
        val adapter = ProductOptionsAdapter(OptionsTable(product.dimensions.orEmpty()), menuController)
        // The adapter is given the same column count that the grid uses.
        adapter.maxSpanCount = SPAN_COUNT
        view.findViewById<RecyclerView>(R.id.options_recycler).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // With four columns, a header fills its own row and up to four values share
                    // each row after it.
                    override fun getSpanSize(position: Int): Int =
                            if (adapter.getItemViewType(position) == ProductOptionsAdapter.TYPE_HEADER) SPAN_COUNT else 1
                }
            }
            this.adapter = adapter
        }
        val doneButton = view.findViewById<Button>(R.id.done_button)
        colorizeButtons(menuController.brandColor, doneButton)
        doneButton.setOnClickListener {
            // Null until every option name has a value and some dimension holds all of them, so
            // tapping done earlier leaves the dialog open.
            adapter.selectedDimension?.let {
                onDimensionItemSelected?.updatePrice(it)
                dismiss()
            }
        }
    }
}
