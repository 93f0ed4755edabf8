/*
 * Gathers the largest set of abstract hooks a screen set must supply: in-place styling of buttons
 * and views; builders for account, profile, history, event and chat fragments; holders for list
 * rows and chat messages; and resource ids for layouts and drawables. No member holds state or
 * calls another, and each returns or applies only what a concrete subclass defines. Because every
 * member is abstract, adding one forces an override in every concrete subclass. The abstract
 * properties may be overridden either as stored values or as getters computed on each read.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app12931.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app12931.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app12931.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app12931.fragment.addon.BaseAddonFragment
import com.ralvevex.app12931.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app12931.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app12931.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app12931.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.BaseEventsFragment
import com.ralvevex.app12931.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app12931.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app12931.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app12931.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app12931.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    /**
     * userPhoto is nullable, so implementations must accept a missing CardView; the Boolean lets
     * one call serve both own and other messages.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * initButton and initStrokeButton share a signature; both act on an existing Button in place
     * and return nothing.
     */
    abstract fun initButton(button: Button, menuController: MenuController)

    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    /**
     * This takes an Int code and returns an Int, so the mapping of codes, and the result for a
     * code the subclass does not know, belong wholly to the subclass.
     */
    abstract fun getTabIcon(categoryType: Int): Int

    /**
     * Here and in getSignUpFragment the listener is non-null, while
     * AbstractLoginTemplate.getSignInFragment accepts null; callers must pass a real listener.
     */
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener) : WebSocialLoginFragment

    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) : BaseSignUpFragment

    abstract fun getForgotPasswordFragment() : BaseForgotPasswordFragment

    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment

    abstract fun createAboutUsFragment(appId : Int) : BaseAboutUsFragment

    abstract fun createAddonFragment(itemId : Int) : BaseAddonFragment

    abstract fun createEditProfileFragment() : BaseEditProfileFragment

    /**
     * The default focusTab = 0 is declared on the abstract function, and Kotlin forbids overrides
     * from redeclaring it. Any call that omits the argument, through any subclass, therefore
     * passes 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    abstract fun createUserProfileFragment(userId: Int) : BaseUserProfileFragment

    /**
     * Unlike the history holder builders that follow, purchase list holders take only the parent
     * ViewGroup and no MenuController.
     */
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyPurchaseInfoProductViewHolder

    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder

    /**
     * The info fragments take a single Int id, while the matching list rows come from the separate
     * holder builders above.
     */
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment

    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder

    /**
     * From here on, holder builders take MenuController first and parent second, the reverse of
     * the history builders above.
     */
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    abstract fun createEventsFragment(): BaseEventsFragment

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder

    /**
     * eventId is a Long, while the other ids in this class, such as userId, purchaseId and
     * appointmentId, are Int.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    @get:LayoutRes
    abstract val conversationItemLayoutId: Int

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    abstract val chatSearchConversationItemLayoutId: Int

    abstract val chatSearchUserItemLayoutId: Int

    abstract val chatSearchDelimiterLayoutId: Int

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    /**
     * The chat room is built from a ChatConversationData, while the history and search fragments
     * above take no arguments.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    /**
     * Each of the six own-message holder builders receives a
     * ChatRoomAdapter.MessagesActionCallback; the five other-user builders below take none. Only
     * own-message holders get this callback from the caller.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    /**
     * There is no holder builder for other users' plain messages; this Int colour and
     * chatRoomSomebodyMessageLayoutId below are provided instead.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) : Int

    @get:LayoutRes
    abstract val chatRoomSomebodyMessageLayoutId: Int

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder

    @get:DrawableRes
    abstract val chatRoomMessageEditTextBackground: Int

    /**
     * This takes a Context and returns a Float, so unlike the resource properties the radius can
     * be computed on each call.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    @get:DrawableRes
    abstract val chatRoomMicroIcon: Int

    /**
     * Own-message backgrounds come as four drawables (single, top, middle and bottom), mirrored by
     * the four chatRoomOther drawables below; a subclass must supply all eight.
     */
    @get:DrawableRes
    abstract val chatRoomMineSingleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineTopBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherSingleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherTopBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomAttachmentIcon: Int

    @get:LayoutRes
    abstract val purchaseInfoProductIngredientLayoutId: Int

    /**
     * Like initButton, this acts on the given CheckedTextView in place and returns nothing.
     */
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)

    @get:LayoutRes
    abstract val scheduleLayoutId: Int

    @get:LayoutRes
    abstract val itemMultiSelectionLayoutId: Int

    @get:LayoutRes
    abstract val itemTextLinkLayoutId: Int

    @get:LayoutRes
    abstract val tabLayoutId: Int

    @get:DrawableRes
    abstract val placeholderImage: Int

    @get:LayoutRes
    abstract val chatRoomDateLayoutId: Int

    @get:LayoutRes
    abstract val appDataLayoutId: Int

    /**
     * Fragment-level layout ids for appointments, purchases, feed and wish list sit beside
     * item-level ids; each must resolve to a layout resource.
     */
    @get:LayoutRes
    abstract val myAppointmentsListFragmentLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoServiceItemLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoStaffItemLayoutId: Int

    @get:LayoutRes
    abstract val myPurchaseListFragmentLayoutId: Int

    @get:LayoutRes
    abstract val myFeedListFragmentLayoutId: Int

    /**
     * The non-null return type means an implementation must always build a decoration, unlike
     * getMyWishListItemDecoration below.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    @get:LayoutRes
    abstract val myWishListFragmentLayoutId: Int

    /**
     * The nullable return lets a subclass supply no decoration, so callers must handle null before
     * adding it to a RecyclerView.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    abstract fun loadViewBackground(view: View, baseContract: BaseContract)
}
