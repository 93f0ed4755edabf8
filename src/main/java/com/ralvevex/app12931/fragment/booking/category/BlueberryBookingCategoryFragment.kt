/*
 * Supplies the Blueberry layout to the shared essential-style category screen and returns the
 * presenter the base class holds, so the base fragment's lifecycle handling reaches it.
 */
package com.ralvevex.app12931.fragment.booking.category

import com.ralvevex.app12931.R
import com.ralvevex.app12931.base.fragment.BasePresenter

/**
 * Blueberry booking categories: the essential-style toolbar over the category list.
 */
class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {
        fun newInstance(): BlueberryBookingCategoryFragment = BlueberryBookingCategoryFragment()
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_blueberry
}
