/*
 * A BaseAddonFragment variant that supplies its own layout, its placeholder image and its toolbar
 * setup. Title changes go to the SubstanceToolbarLayout found by R.id.substance_toolbar. Toolbar
 * setup passes that view, menuController and toolbar to initSubstanceToolbar. Instances come from
 * newInstance, which stores the page id in the arguments under PAGE_ID_EXTRA.
 */
package com.ralvevex.app12931.fragment.addon

import android.os.Bundle
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getDefaultImage() = R.drawable.ic_substance_placeholder

    override fun getLayoutRes() = R.layout.fragment_addon_substance

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
