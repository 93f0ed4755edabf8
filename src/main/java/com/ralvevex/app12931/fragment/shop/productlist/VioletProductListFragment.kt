/*
 * Grid product list screen that adds custom item spacing, a message naming the category when
 * nothing is found, and a plural-aware items-found label. onViewCreated sets up the spacing and
 * the message, then switches to the loading state. Each state sync from the parent then refreshes
 * the label. The label is visible only while the state is SHOW_FILTERED_LIST.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

import kotlin.jvm.JvmStatic

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            val fragment = VioletProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Spacing for two columns, matching the base class's two grid spans. Each dimension is
        // read as floating-point pixels and truncated to whole pixels by toInt, so 7.8 becomes 7.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
            resources.getDimension(R.dimen.violet_product_padding).toInt(),
            resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
            resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
            2
        ))

        val category = shopCategory
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, category.name)

        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)

        // Looked up on every sync instead of being cached. requireView throws if this runs while
        // the fragment has no view.
        val itemsFoundLabel = requireView().findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.setVisible(uiState == UiState.SHOW_FILTERED_LIST)
        // itemCount both selects the plural form and fills the format argument, so 1 gives the
        // singular text and 5 the plural text with 5 in it.
        itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(
                R.plurals.ITEM_FOUND, itemCount, itemCount)
    }

    override fun getLayoutResId(): Int { return R.layout.fragment_product_list_violet }
}
