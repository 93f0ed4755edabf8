/*
 * Gives booking categories the essential style: after the base setup it styles the toolbar and
 * status bar from the menu controller. It stays abstract, leaving getLayoutRes to subclasses,
 * whose layout must contain a status_bar view.
 */
package com.ralvevex.app12931.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so menuController and toolbar are ready.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
