/*
 * Blueberry-styled add-on screen that gives the base fragment its layout, placeholder image and
 * toolbar styling, and is created through newInstance.
 */
package com.ralvevex.app12931.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar by view<View>(R.id.statusBar)

    override fun getLayoutRes(): Int {
        return R.layout.fragment_addon_blueberry
    }

    override fun initToolbar() {
        // Styles the toolbar and the statusBar view together; the base calls this from
        // onViewCreated, after the view is inflated.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun getDefaultImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int) = BlueberryAddonFragment().also {
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            it.arguments = args
        }
    }
}
