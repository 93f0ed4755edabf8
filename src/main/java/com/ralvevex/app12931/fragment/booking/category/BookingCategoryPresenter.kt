/*
 * Loads booking categories for the view and supplies the screen title. Both its repository and its
 * menu storage come from the MenuController passed in. Results go straight to the view's
 * callbacks, so the presenter keeps no category state.
 */
package com.ralvevex.app12931.fragment.booking.category

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View, menuController: MenuController) : 
    BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The callbacks are method references to the view. The coroutineContext comes from
        // BasePresenter and is handed to the repository along with them.
        bookingRepository.getBookingCategories(coroutineContext, view::onRequestBookingCategoriesSuccess,
            view::onRequestBookingCategoriesError)
    }

    /**
     * Looks up the title of the navigation item whose menu type is BOOKING.
     */
    override fun serverTitle(): String = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
}
