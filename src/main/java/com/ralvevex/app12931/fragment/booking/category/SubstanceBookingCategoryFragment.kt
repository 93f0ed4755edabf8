/*
 * A concrete booking category screen that uses the substance layout and toolbar. It adds a
 * SubstanceToolbarLayout on top of the base fragment's toolbar and sends title updates to that
 * layout. newInstance is its factory.
 */
package com.ralvevex.app12931.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    companion object {
        fun newInstance(): SubstanceBookingCategoryFragment = SubstanceBookingCategoryFragment()
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so menuController is set and both toolbar views are
        // available.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance layout instead of the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    /**
     * This layout must hold every view id that the base class and this class look up.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_substance
}
