/*
 * Wraps another spinner adapter and puts a placeholder row at position 0, which shifts every
 * wrapped item by EXTRA. The placeholder is inflated from its own layouts and shows nothingText;
 * all other rows come from the wrapped adapter. Every row gets the same font, color and text size.
 * Position 0 is disabled and its item is null, so it shows when nothing is chosen but cannot be
 * picked from the list.
 */
package com.ralvevex.app12931.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.dp2px

class NothingSelectedSpinnerAdapter(private val adapter: SpinnerAdapter,
                                    private val nothingSelectedLayout: Int,
                                    private val nothingSelectedDropdownLayout: Int,
                                    private val context: Context,
                                    private val nothingText: String) : SpinnerAdapter, ListAdapter {

    companion object {
        // Position 0 is taken by the "nothing selected" item
        private const val EXTRA = 1
        /**
         * HORIZONTAL_PADDING is in dp and is converted with dp2px for dropdown rows only.
         * FONT_SIZE is assigned to textSize, which TextView reads as sp.
         */
        private const val HORIZONTAL_PADDING = 10
        private const val FONT_SIZE = 14
    }

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Loaded once per adapter and applied to every row.
     */
    private val font: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_regular)

    /**
     * Passing -1 as the dropdown layout makes the placeholder's dropdown row an empty View.
     */
    constructor(spinnerAdapter: SpinnerAdapter, nothingSelectedLayout: Int,
                context: Context, nothingText: String)
            : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    /**
     * convertView is never reused, and the wrapped adapter always receives null, so each call
     * builds a fresh view. The placeholder layout must contain a TextView with id
     * android.R.id.text1.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            val view = getNothingSelectedView(parent)
            with(view.findViewById<TextView>(android.R.id.text1)) {
                text = nothingText
                // Clears only the row's left padding and keeps the other three sides as they are.
                view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
                typeface = font
                setTextColor(ContextCompat.getColor(this@NothingSelectedSpinnerAdapter.context, R.color.text_dark_blue_grey))
                textSize = FONT_SIZE.toFloat()
            }
            return view
        } else {
            // Maps back to the wrapped index, for example position 3 becomes wrapped item 2.
            val view = adapter.getView(position - EXTRA, null, parent)
            with(view.findViewById<TextView>(android.R.id.text1)) {
                view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
                typeface = font
                setTextColor(ContextCompat.getColor(this@NothingSelectedSpinnerAdapter.context, R.color.text_dark_blue_grey))
                textSize = FONT_SIZE.toFloat()
            }
            return view
        }
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // The -1 set by the secondary constructor selects an empty View.
            return if (nothingSelectedDropdownLayout == -1) {
                View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        }
        // Unlike the closed view, dropdown rows get equal left and right padding of
        // HORIZONTAL_PADDING dp on the text view.
        val view = adapter.getDropDownView(position - EXTRA, null, parent)

        with(view.findViewById<TextView>(android.R.id.text1)) {
            val adapterContext = this@NothingSelectedSpinnerAdapter.context
            typeface = font
            setTextColor(ContextCompat.getColor(adapterContext, R.color.text_dark_blue_grey))
            setPadding(dp2px(adapterContext.resources, HORIZONTAL_PADDING.toFloat()), view.paddingTop,
                    dp2px(adapterContext.resources, HORIZONTAL_PADDING.toFloat()), view.paddingBottom)
            textSize = FONT_SIZE.toFloat()
        }

        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    /**
     * An empty wrapped adapter gives 0 rows, so the placeholder is not shown either. With 4
     * wrapped items the count is 5.
     */
    override fun getCount(): Int {
        val count = adapter.count
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getItem(position: Int): Any? {
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    /**
     * The placeholder's id is 0 - EXTRA, which is -1.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= 1) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    /**
     * Delegated, which matches getCount returning 0 whenever the wrapped adapter is empty.
     */
    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    /**
     * Observers attach to the wrapped adapter, so changes to its data reach the spinner.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) = adapter.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = adapter.unregisterDataSetObserver(observer)

    /**
     * False because position 0 is disabled.
     */
    override fun areAllItemsEnabled() = false

    override fun isEnabled(position: Int) = position != 0

    /**
     * A single view type covers the placeholder and the wrapped rows alike. Since convertView is
     * never reused, this never mixes layouts.
     */
    override fun getItemViewType(position: Int) = 0

    override fun getViewTypeCount() = 1

}
