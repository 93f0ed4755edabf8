/*
 * Drives screen navigation for the menu activity by swapping fragments in the flContent container,
 * starting fullscreen activities and turning notification intents into screens. Most go methods
 * build a fragment through a menuController template and hand it to replaceFragment or one of its
 * two shared-element variants. Each of these closes the side menu, returns without committing if a
 * fragment with the same tag is already visible, and then commits a replace. A drawer pick that
 * should join the back stack is not run at once: it is stored as a pending runnable and runs from
 * onMenuClosed after the drawer finishes closing. Back-stack changes feed updateMenuState, which
 * switches the drawer toggle through the action bar controller created in initActionBar.
 */
package com.ralvevex.app12931.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import android.transition.Fade

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app12931.activity.FullscreenImageActivity
import com.ralvevex.app12931.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.activity.menu.NavigationController
import com.ralvevex.app12931.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app12931.flow.about.policies.PoliciesActivity
import com.ralvevex.app12931.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app12931.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app12931.fragment.addon.BaseAddonFragment
import com.ralvevex.app12931.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app12931.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app12931.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app12931.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app12931.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app12931.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app12931.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app12931.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app12931.fragment.comments.BaseCommentsFragment
import com.ralvevex.app12931.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.BaseEventsFragment
import com.ralvevex.app12931.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app12931.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app12931.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app12931.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app12931.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app12931.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app12931.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app12931.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app12931.fragment.shop.WebPaymentFragment
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app12931.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app12931.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app12931.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app12931.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app12931.model.account.usermodel.User
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import com.ralvevex.app12931.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app12931.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app12931.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.clearCookies
import com.ralvevex.app12931.util.compareTag
import com.ralvevex.app12931.util.listener.OnBackPressListener
import com.ralvevex.app12931.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The factory passed as createActionBarController is invoked only in initActionBar, with this
 * instance as the menu-closed listener, so onMenuClosed is called back by the controller it
 * builds.
 */
class NavigationControllerImpl(val activity: MenuActivity,
                               private val sideMenu: SideMenu,
                               private val createActionBarController: ((toolbar: Toolbar,
                                                                        menuClosedListener: BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController)) :
        NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {
    /**
     * The activity itself is used as the MenuController, and every template, config, popup service
     * and account manager used below comes from it.
     */
    private val menuController: MenuController = activity
    private val fragmentManager = activity.supportFragmentManager
    /**
     * Stays null until initActionBar runs, and every use goes through a safe call, so drawer
     * turnOn and turnOff calls before then do nothing.
     */
    private var actionBarController: BaseActionBarController? = null
    /**
     * Holds at most one deferred drawer navigation: openDrawerFragment sets it and onMenuClosed
     * runs and clears it. If a second drawer pick arrives before the menu closes, it overwrites
     * the first.
     */
    private var pendingFragmentRunnable: Runnable? = null
    /**
     * Both transitions are inflated once at construction and shared by every fragment that
     * receives them. fragmentTransition drives shared-element enter and return, and
     * fragmentBackTransition is used only on the gallery path.
     */
    private val fragmentTransition: Transition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
    private val fragmentBackTransition: Transition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)
    /**
     * Set only by replaceFragment, so it is the last fragment committed that way. It is not
     * changed by back-stack pops or by the two transition variants, and the gallery variant reads
     * it as the outgoing screen.
     */
    private var currentFragment: Fragment? = null

    /**
     * Returns true only when a fragment with this tag exists, is visible and is not a
     * BaseAddonFragment. For example, picking Feed while the feed is on screen returns true and
     * the caller commits nothing. A visible addon fragment never blocks a new addon, which carries
     * the same tag.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)

        if (fragment != null && fragment !is BaseAddonFragment && fragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }

        return false
    }

    /**
     * Registering here makes updateMenuState run on every back-stack change. Popups from the
     * stored app config are handed to the popup service before any drawer runnable can call
     * runPopupIfNeed.
     */
    init {
        fragmentManager.addOnBackStackChangedListener(this)
        menuController.getPopupService().updatePopups(menuController.appConfigStorage.getAppPopups())
    }

    /**
     * Must be called with the activity toolbar before updateMenuState can enable or disable the
     * drawer.
     */
    fun initActionBar(toolbar: Toolbar) {
        actionBarController = createActionBarController.invoke(toolbar, this)
    }

    /**
     * Posts the menu refresh event only when no chat history, chat search or chat room screen
     * fills the container. An empty container, where the fragment is null, passes all three
     * checks, so the event is still posted.
     */
    fun onChatMessageReceived() {
        val fragment = fragmentManager.findFragmentById(R.id.flContent)

        if (fragment !is BaseChatHistoryFragment && fragment !is BaseChatSearchFragment && fragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Does nothing unless a chat room is the current screen. In that case it clears the
     * conversation from the unread set when an id is given, and posts the refresh event even when
     * the id is null.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val fragment = fragmentManager.findFragmentById(R.id.flContent)

        if (fragment is BaseChatRoomFragment) {
            if (conversationId != null) {
                menuController.unreadMessagesConfig.removeUnreadChat(conversationId)
            }

            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Only fragments that implement OnDrawerOptionEnabled change anything. Other fragments leave
     * the drawer toggle and the options menu as they were. invalidateOptionsMenu makes the
     * activity rebuild its options menu for the new screen.
     */
    fun updateMenuState() {
        val fragment = fragmentManager.findFragmentById(R.id.flContent)

        if (fragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (fragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }

            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Each branch opens its screen and then asks the popup service about a popup for the same
     * type. When addToBackStack is true, openDrawerFragment only queues the fragment, so the popup
     * check runs before the fragment is committed.
     */
    override fun getDrawerRunnables(type: MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            MenuType.FEED -> Runnable {
                openDrawerFragment(menuController.feedTemplate.createFeedFragment(), addToBackStack, BaseNewsFeedFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.SHOP -> Runnable {
                openDrawerFragment(menuController.shopTemplate.createCategoriesFragment(), addToBackStack, BaseShopCategoriesFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.MY_ACCOUNT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createMyProfileFragment(), addToBackStack, BaseMyProfileFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.ABOUT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createAboutUsFragment(menuController.appId), addToBackStack, BaseAboutUsFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.GALLERY -> Runnable {
                // The app setting chooses the entry screen. It is either the album list, or the
                // file list built with a null album.
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown) {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryAlbumsFragment(), addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null), addToBackStack, BaseGalleryFilesFragment.TAG)
                }

                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.CHAT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createChatHistoryFragment(), addToBackStack, BaseChatHistoryFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.MY_SETTINGS -> Runnable {
                openDrawerFragment(MySettingsFragment.newInstance(), addToBackStack, MySettingsFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.BOOKING -> Runnable {
                openDrawerFragment(menuController.bookingTemplate.createCategoryFragment(), addToBackStack, BaseBookingCategoryFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.EVENTS -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createEventsFragment(), addToBackStack, BaseEventsFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            MenuType.ADDONS -> Runnable {
                // ADDONS is the only branch that uses itemId, passing it to the addon fragment
                // factory.
                openDrawerFragment(menuController.mainTemplate.createAddonFragment(itemId), addToBackStack, BaseAddonFragment.TAG)
                menuController.getPopupService().runPopupIfNeed(type)
            }
            // TOURS has no screen here, and asking for its runnable throws
            // IllegalArgumentException at once instead of returning a Runnable.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
        }
    }

    /**
     * With addToBackStack the replacement is queued and the menu closed, and onMenuClosed later
     * commits it with the existence check on. Without it, the fragment replaces the container at
     * once, with no back-stack entry and no existence check, because checkIfExist receives the
     * same false value.
     */
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, addToBackStack) }
            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    /**
     * Reads the three extras that createNotificationExtras writes. A missing type defaults to -1
     * and goes to action-based handling. Types 0 to 3 open purchases, 7 opens the feed, 4, 5, 6
     * and 8 open bookings, and any other value is ignored. data and id are only logged.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent?.extras == null) return

        // The early return above means extras is non-null here.
        val extras = intent.extras!!
        val type = extras.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        val data = extras.getString(NOTIFICATION_DATA)
        val id = extras.getString(NOTIFICATION_ID)
        Timber.d("handleNotificationIntent, type=$type, data=$data, id=$id")

        when (type) {
            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            0, 1, 2, 3 ->
                goMyPurchases()
            7 ->                   //feed
                goFeed()
            4, 5, 6, 8 -> goMyBookings()
            else -> {
            }
        }
    }

    /**
     * Only the chat-notification action is handled. The intent must carry a ChatMessage under
     * CHAT_MESSAGE_EXTRA, because the non-null cast throws if that extra is absent or of another
     * type. The message is turned into a conversation model and opened as an existing chat room.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                val chatMessage = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                goExistedChatRoom(fromMessage(chatMessage))
            }
            else -> Timber.v("handleNotificationIntent, action ${intent.action}")
        }
    }

    /**
     * Of the notification targets, only this one also runs the feed popup check, as the drawer
     * Feed entry does.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        replaceFragment(menuController.feedTemplate.createFeedFragment(), true, BaseNewsFeedFragment.TAG, true)
        menuController.getPopupService().runPopupIfNeed(MenuType.FEED)
    }

    /**
     * goMyPurchases and goMyBookings build the same profile screen under the same tag. They differ
     * only in the argument passed to createMyProfileFragment.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(1), true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(2), true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * The existence check means a visible cart screen is left as it is instead of being replaced.
     */
    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * If the current screen's tag is one of the listed tags, one back-stack entry is popped before
     * the login or sign-in screen is pushed. A fragment with no tag is compared as an empty
     * string. The login step runs whether or not anything was popped.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")

        val fragment = fragmentManager.findFragmentById(R.id.flContent)
        if (fragment != null) {
            val tag = fragment.tag ?: ""
            val authorizedTags = arrayOf(MyAccountFragment.TAG, BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG, BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG, BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG, BaseEventCalendarFragment.TAG)
            if (compareTag(tag, *authorizedTags)) {
                fragmentManager.popBackStack()
            }
        }

        goLoginSignIn()
    }

    /**
     * Does nothing unless the activity is at least STARTED. Otherwise it queues one pop for each
     * entry counted at the start. With 3 entries it queues 3 pops, which leaves only the fragment
     * committed without a back-stack entry.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")

        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        activity.invalidateOptionsMenu()
        val fragmentsCount = fragmentManager.backStackEntryCount
        for (i in 0 until fragmentsCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * A null logged user id, meaning no one is logged in, always leads to the other-user profile
     * screen, even if profileId matches nothing.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")

        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Works the same as goProfile, but animates userPhoto into the new screen. The existence check
     * still skips the move if a screen with that tag is visible.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")

        if (myId != null && profileId == myId) {
            replaceFragmentWithTransition(menuController.mainTemplate.createMyProfileFragment(), BaseMyProfileFragment.TAG, userPhoto)
        } else {
            replaceFragmentWithTransition(menuController.mainTemplate.createUserProfileFragment(profileId), BaseUserProfileFragment.TAG, userPhoto)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        replaceFragment(menuController.mainTemplate.createEditProfileFragment(), true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * Unlike goEditProfile, this goes through MyAccountFragment, so it shares a tag with the
     * login, sign-in and settings-after-login screens.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG, true)
    }

    /**
     * Shares MyAccountFragment.TAG, so it is skipped while any MyAccountFragment variant is
     * visible.
     */
    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * If a token is stored, the user is logged out first and shown the login variant; otherwise
     * the sign-in variant is shown. Both use MyAccountFragment.TAG, so neither is committed while
     * an account screen is already visible, even though the logout has already happened.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")

        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears WebView cookies for the activity and asks the menu controller to unregister the
     * device token. No fragment changes here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        replaceFragment(menuController.feedTemplate.createNewPostFragment(), true, BaseNewPostFragment.TAG, true)
    }

    /**
     * Editing reuses the new-post tag, so it is skipped while a new-post or edit-post screen is
     * visible.
     */
    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        replaceFragment(menuController.feedTemplate.createEditPostFragment(feed), true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    /**
     * Feed and gallery comments share BaseCommentsFragment.TAG and differ only in the template and
     * model that build the fragment.
     */
    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * The prefetch is started before the activity launches, so the download is already under way
     * when the fullscreen screen opens.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with subcategories opens another category list whose tag has the category id
     * appended. For id 12 the tag is BaseShopCategoriesFragment.TAG followed by "12", so a child
     * list is never blocked by its visible parent. Leaf categories open the product list under one
     * shared tag.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        val tag = if (category.isAnySubCategory) {
            BaseShopCategoriesFragment.TAG + category.id
        } else {
            BaseProductListFragment.TAG
        }

        val fragment = if (category.isAnySubCategory) {
            menuController.shopTemplate.createCategoriesFragment(category)
        } else {
            menuController.shopTemplate.createProductListFragment(category)
        }
        replaceFragment(fragment, true, tag, true)
    }

    override fun goShopCategory() {
        replaceFragment(menuController.shopTemplate.createCategoriesFragment(), true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * With a shared image, activity options from the gallery activity drive the transition;
     * without one, the activity starts without options.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * The existence check is off here, so product details always replace the container. This lets
     * one details screen open another product's details.
     */
    override fun goProductDetails(id: Int) {
        replaceFragment(menuController.shopTemplate.createProductDetailsFragment(id),
                true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product), true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // The finalize screen receives the cart as it stands when this call is made.
        replaceFragment(menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart()), true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    /**
     * Goes through the gallery variant, which also sets return and exit transitions on
     * currentFragment.
     */
    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position), BaseGalleryPagerFragment.TAG, sharedImage)

    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    /**
     * Builds an admin chat room from the SUPPORT string resource and an optional initial message.
     * The no-argument overload passes null.
     */
    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomWithAdmin(activity.getString(R.string.SUPPORT), initialMessage)), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Opens a chat room built from an existing conversation. Notification taps reach this through
     * handleNotificationDefaultType.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(existedChatRoomWithUser(conversation, "Support")), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(id), true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id), true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * The non-null assertion in the log line throws for a null eventId before any navigation
     * happens.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId), true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true, BaseEventCalendarFragment.TAG, true)
    }

    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * The counter is incremented on every call, even when no dialog follows. The dialog shows only
     * while the app is not yet rated and the counter has reached its threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val config = menuController.marketingPopupConfig
        config.incrementTillRateCounter()
        if (!config.isRated && config.isCounterForRateReached) {
            RateDialogHelper(activity, config, menuController.brandColor).show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName), true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService), true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId), true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Runs the drawer navigation queued by openDrawerFragment exactly once and then clears it. A
     * close with nothing queued does nothing.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        if (pendingFragmentRunnable != null) {
            pendingFragmentRunnable!!.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Closes the menu even when the replace is skipped. When checkIfExist is set and the tag is
     * visible, it returns before currentFragment changes. Otherwise it names the optional
     * back-stack entry after the tag and replaces the container. commitAllowingStateLoss lets the
     * commit run after state is saved, at the cost of losing it if the activity is restored.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.isMenuOpen = false

        if (checkIfExist && isFragmentExist(tag)) {
            return
        }

        currentFragment = fragment

        val transaction = fragmentManager.beginTransaction()

        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }

        transaction.replace(R.id.flContent, fragment, tag)
                .commitAllowingStateLoss()
    }

    /**
     * Always checks for an existing visible tag and always adds a back-stack entry. The same
     * transition plays for the shared element on enter and return, and the other views fade.
     * addSharedElement reuses the source view's transitionName, so the matching view in the new
     * fragment must carry that same name. Reordering is enabled, as fragment shared-element
     * transitions expect.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition

        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.flContent, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Before the pager opens, the outgoing fragment, taken as currentFragment and skipped when
     * null, gets the shared return transition and the back transition as its exit. The incoming
     * pager uses the back transition for enter and shared return, and fragmentTransition for
     * shared enter.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        currentFragment?.run {
            sharedElementReturnTransition = fragmentTransition
            exitTransition = fragmentBackTransition
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition

        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.flContent, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Handles back in a fixed order. An open side menu is closed first; then the current fragment
     * may consume the press; then one back-stack entry is popped. It returns false only when none
     * of these applied, for example at the root screen with the menu closed.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }

        val fragment = fragmentManager.findFragmentById(R.id.flContent)
        if (fragment is OnBackPressListener) {
            val consume = fragment.onBackPressed()
            if (consume) {
                return true
            }
        }

        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }

        return false
    }

    companion object {
        private val TAG = NavigationControllerImpl::class.java.simpleName
        /**
         * These keys are shared by createNotificationExtras and handleNotificationIntent, so a
         * change must be made in both places.
         */
        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        /**
         * Marks an intent that carries no type extra, which sends handleNotificationIntent to
         * action-based handling.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Builds the extras that handleNotificationIntent later reads. data and id may be null,
         * and they are only logged when read back.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            return Bundle().apply {
                putInt(NOTIFICATION_TYPE_EXTRA, type)
                putString(NOTIFICATION_DATA, data)
                putString(NOTIFICATION_ID, id)
            }
        }
    }
}
