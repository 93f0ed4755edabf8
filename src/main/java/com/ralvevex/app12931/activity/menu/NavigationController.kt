/*
 * Lists the navigation targets the menu host offers, one method per screen or action, each taking
 * the ids, models or shared views that screen needs. Menu code reaches it through
 * MenuController.navigationController. For example, the terms of use open as a PDF, and after a
 * payment the caller goes home and then offers the rate dialog.
 */
package com.ralvevex.app12931.activity.menu

import android.widget.ImageView
import com.ralvevex.app12931.model.account.usermodel.User
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

interface NavigationController {
    fun goBack()
    fun goPdfView(pdfFileName: String, title: String)
    fun goEventDetails(eventId: Long?)
    fun goInitialChatRoom(user: User)
    /**
     * Starts a new chat from either a User or a NewUserConversationModel, while goExistedChatRoom
     * reopens a known conversation.
     */
    fun goInitialChatRoom(user: NewUserConversationModel)
    fun goExistedChatRoom(conversation: ChatConversationModel)
    fun goEditProfile()
    fun goEditProfileAfterLogin()
    fun goLoginSignIn()
    fun goNewPost()
    fun goPurchaseInfo(id: Int)
    fun goAppointmentInfo(id: Int)
    fun goSubProducts(product: ProductModel)
    fun goProductDetails(id: Int)
    fun goAboutProduct(aboutProductModelList: List<Description>)
    fun goShopCategory(category: ShopCategoryModel)
    fun goFinalize()
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)
    /**
     * Overload without an initial message, alongside the one taking a nullable ChatInitialMessage.
     */
    fun goAdminChatRoom()
    fun goChangePassword()
    fun goLogOut()
    fun goShopCategory()
    fun goMySettings()
    fun goMySettingsAfterLogin()
    fun goMyCart()
    /**
     * The fromShop flag here and in goWebPaymentApproved takes the same Boolean, so a caller can
     * carry the payment's origin through both steps.
     */
    fun goWebPayment(url: String, fromShop: Boolean)
    fun goWebPaymentApproved(fromShop: Boolean)
    fun goProfile(profileId: Int)
    /**
     * The ImageView parameters here and below pass the shared view for the transition; only
     * goFullScreenGallery accepts a null one.
     */
    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)
    fun goHomePage()
    fun goEventsCalendar()
    fun goComments(galleryItem: AlbumFile)
    fun goGalleryAlbum(album: Album)
    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)
    fun goComments(feedModel: FeedModel)
    fun goFeedLikes(feedId: Int)
    fun goFeedReport(feedId: Int)
    fun goBookingServices(categoryId: Int, categoryName: String)
    fun goBookingAdditionalServices(bookingService: BookingService)
    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>)
    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)
    fun goImageFullScreen(sharedImage: ImageView, imageName: String)
    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)
    fun goEditPost(feed: FeedModel)
    fun goChatSearch()
    /**
     * Unlike the go methods, this returns a Runnable for a drawer item instead of navigating, so
     * the caller chooses when to run it.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable
    fun attemptShowRateDialog()
    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)
}
