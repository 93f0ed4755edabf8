/*
 * Declares, as read-only properties, the shared dependencies a screen may draw on. These are the
 * app id and its storage, one template per screen kind, network repositories, local storages and
 * preferences, the logged user's id, and branding values. They also include managers for currency
 * and the product cart, popup and unread-message configs, and like storage. The interface holds no
 * logic: an implementer decides how each value is built and whether repeated reads return the same
 * instance, and disposeCache is its only method.
 */
package com.ralvevex.app12931.activity.base

import android.content.SharedPreferences

import com.ralvevex.app12931.AppIdStorage
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.component.network.repository.AddonRepository
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.component.network.repository.ChatRepository
import com.ralvevex.app12931.component.network.repository.EventRepository
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.component.network.repository.FeedbackRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.component.network.repository.ShopRepository
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.component.stat.LoginPopupConfig
import com.ralvevex.app12931.component.stat.MarketingPopupConfig
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.model.tool.CurrenciesManager
import com.ralvevex.app12931.model.tool.ProductCartManager

interface BaseContract {

    /**
     * The id is exposed directly as an Int, alongside the appIdStorage object that appears next.
     */
    val appId: Int
    val appIdStorage: AppIdStorage
    /**
     * Each template property is typed by an abstract template class, so callers depend only on
     * that abstract type and not on a concrete layout.
     */
    val menuTemplate: AbstractMenuTemplate
    val feedTemplate: AbstractFeedTemplate
    /**
     * profileFeedTemplate shares its type with feedTemplate, so an implementer can supply two
     * separate templates of the same kind.
     */
    val profileFeedTemplate: AbstractFeedTemplate
    val mainTemplate: AbstractMainTemplate
    val bookingTemplate: AbstractBookingTemplate
    val loginTemplate: AbstractLoginTemplate
    val privateLoginTemplate: AbstractPrivateLoginTemplate
    val shopTemplate: AbstractShopTemplate
    val galleryTemplate: AbstractGalleryTemplate
    /**
     * Repositories are grouped here and are exposed as whole objects; callers make their requests
     * through them.
     */
    val addonRepository: AddonRepository
    val fileRepository: FileRepository
    val appConfigRepository: AppConfigRepository
    /**
     * appConfigStorage and menuConfigStorage are storages, held apart from the network
     * repositories, and appConfigStorage sits next to appConfigRepository.
     */
    val appConfigStorage: AppConfigStorage
    val menuConfigStorage: MenuConfigStorage
    val feedRepository: FeedRepository
    val chatRepository: ChatRepository
    val eventRepository: EventRepository
    val feedbackRepository: FeedbackRepository
    val galleryRepository: GalleryRepository
    val shopRepository: ShopRepository
    val bookingRepository: BookingRepository
    val myAccountRepository: MyAccountRepository
    val accountManager: AccountManager
    val sharedPreferences: SharedPreferences
    /**
     * The only nullable property in the interface, so every caller must handle a missing value.
     */
    val loggedUserId: Int?
    val notificationHandler: NotificationHandler
    val currency: Currency
    val brandGradient: BrandGradient
    /**
     * Exposed as an Int, while brandColors holds its entries as strings, so the two are in
     * different forms.
     */
    val brandColor: Int
    val brandColors: List<String>
    /**
     * The managers are exposed as shared objects, so any state they keep is seen by every caller
     * that reads the same instance.
     */
    val currenciesManager: CurrenciesManager
    val imageDownloader: ImageDownloader
    val productCartManager: ProductCartManager
    /**
     * The three popup and unread-message configs are read-only properties; any mutation happens
     * inside the objects themselves.
     */
    val unreadMessagesConfig: UnreadMessagesConfig
    val marketingPopupConfig: MarketingPopupConfig
    val loginPopupConfig: LoginPopupConfig
    val likeStorage: LikesConterSharePrefStorage

    /**
     * The only function in the contract; what it clears is left to the implementer.
     */
    fun disposeCache()
}
