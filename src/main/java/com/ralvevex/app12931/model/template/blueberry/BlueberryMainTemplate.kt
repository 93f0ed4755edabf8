/*
 * Supplies the Blueberry look for the app's screens by overriding AbstractMainTemplate. Each
 * factory method returns a Blueberry fragment or view holder, and each property getter returns a
 * fixed layout, drawable or dimension resource id. Shared code asks the template instead of naming
 * screens itself, so this class decides the layouts, chat bubbles, icons and button styling it
 * covers. Methods that take a MenuController or BaseContract read only its brandColor or hand it
 * to a view holder. The class keeps no state of its own, so calls can come in any order.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import android.content.res.Resources

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app12931.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app12931.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app12931.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app12931.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app12931.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app12931.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app12931.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app12931.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app12931.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app12931.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app12931.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app12931.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app12931.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app12931.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app12931.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app12931.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app12931.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app12931.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.extension.android.inflate
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.stylefactory.roundCheckbox

class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * A custom getter with no backing field, so the placeholder drawable id is resolved on each
     * access.
     */
    override val placeholderImage get() = R.drawable.ic_blueberry_placeholder

    /**
     * The round background is put in place before colorizeButtons runs with the brand colour.
     * setBackgroundResource replaces the whole background drawable, so calling it afterwards would
     * discard whatever the colouring step applied.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * A no-op. Stroke buttons get neither a background nor a brand colour here, so they keep what
     * their layout gives them.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) = Unit

    /**
     * The three event screens (the list, details for eventId, and the calendar) are each built
     * through the fragment's own newInstance on every call.
     */
    override fun createEventsFragment(): BlueberryEventsFragment = BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long) = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment = BlueberryEventCalendarFragment.newInstance()

    /**
     * Inflates the Blueberry calendar row against parent and hands the view plus menuController to
     * the holder, which is the template's only say in how a calendar cell looks.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)

    override fun createEditProfileFragment(): BlueberryEditProfileFragment = BlueberryEditProfileFragment.newInstance()

    /**
     * Chat history and chat search fragments take no arguments. The chat room below receives the
     * conversationData it must show, passed through unchanged.
     */
    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment = BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData) =
            BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * The photo's visibility follows isMineMsg, so it is shown for the user's own messages and
     * hidden for others. A null card, such as a layout without a photo, is skipped by the safe
     * call.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * Resources.ID_NULL is 0, the "no resource" id. This template supplies no dedicated
     * background for the message input.
     */
    override val chatRoomMessageEditTextBackground: Int get() = Resources.ID_NULL

    /**
     * Own-message holders are the only chat holders given the MessagesActionCallback. The
     * "somebody" holders below receive just the view and menuController, so item actions are wired
     * only for the user's messages.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry),
                    menuController, onMessageItemClicked)

    /**
     * For other people's plain text messages the template returns only a layout id, not a holder.
     * The caller builds the view from it, unlike the own-message case above.
     */
    override val chatRoomSomebodyMessageLayoutId get() = R.layout.item_somebody_message_blueberry

    /**
     * Always white, whatever the brand colour. The menuController argument is not read.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) = Color.WHITE

    /**
     * Four bubble shapes for incoming messages: top, middle, bottom and single. Which one a
     * message gets is chosen by the caller, not here.
     */
    override val chatRoomOtherTopBgDrawable get() = R.drawable.chat_other_top_msg_bg

    override val chatRoomOtherMiddleBgDrawable get() = R.drawable.chat_other_middle_msg_bg

    override val chatRoomOtherBottomBgDrawable get() = R.drawable.chat_other_bottom_msg_bg

    override val chatRoomOtherSingleBgDrawable get() = R.drawable.chat_other_single_msg_bg

    /**
     * The matching four shapes for the user's own messages. They follow the same top, middle,
     * bottom and single split as the incoming set.
     */
    override val chatRoomMineTopBgDrawable get() = R.drawable.chat_mine_top_msg_bg

    override val chatRoomMineMiddleBgDrawable get() = R.drawable.chat_mine_middle_msg_bg

    override val chatRoomMineBottomBgDrawable get() = R.drawable.chat_mine_bottom_msg_bg

    override val chatRoomMineSingleBgDrawable get() = R.drawable.chat_mine_single_msg_bg

    /**
     * Resources.getDimension returns the dimension already converted to pixels for the device
     * density, as a float. The value is therefore in px despite the Dp in the method name; for
     * example, 8dp on a density of 2.0 gives 16f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context) =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)

    /**
     * Image messages come as a pair: the own-side holder takes the action callback and the
     * other-side holder does not. Each inflates its own Blueberry layout.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry),
                    menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
            parent: ViewGroup) =
            BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(
                    R.layout.item_somebody_single_image_message_blueberry), menuController)

    /**
     * Audio holders follow the same own/other split, with the callback only on the user's side.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry),
                    menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
            parent: ViewGroup) =
            BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(
                    R.layout.item_somebody_single_audio_message_blueberry), menuController)

    /**
     * Location holders follow the same own/other split and callback rule.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry),
                    menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
            parent: ViewGroup) =
            BlueberrySomebodyLocationMessageViewHolder(parent.inflate(
                    R.layout.item_somebody_location_message_blueberry), menuController)

    /**
     * Video holders follow the same own/other split, each inflating a Blueberry-specific layout.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry),
                    menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(
                    R.layout.item_somebody_single_video_message_blueberry), menuController)

    /**
     * File holders close the set. There are six message kinds (text, image, audio, location,
     * video, file), and each has an own-side holder that takes the callback.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry),
                    menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
            parent: ViewGroup) =
            BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(
                    R.layout.item_somebody_single_file_message_blueberry), menuController)

    /**
     * The row layout for date separators in the chat room. The two icons after it are the
     * attachment and microphone drawables for the input area.
     */
    override val chatRoomDateLayoutId get() = R.layout.item_chat_date_blueberry

    override val chatRoomAttachmentIcon get() = R.drawable.ic_plus_circle

    override val chatRoomMicroIcon get() = R.drawable.ic_record_mic

    /**
     * The About Us screen is built for the given appId. Its data rows use the appDataLayoutId
     * layout below.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment = BlueberryAboutUsFragment.newInstance(appId)

    override val appDataLayoutId get() = R.layout.item_blueberry_about_data

    /**
     * The add-on screen is created for itemId. Its sections are drawn with the single-page holder
     * and the multi-selection and text-link layouts that follow.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment =
            BlueberryAddonFragment.newInstance(itemId)

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry),
                    menuController)

    /**
     * Multi-selection and text-link sections are given only as layout ids, while single-page
     * sections get a full holder above.
     */
    override val itemMultiSelectionLayoutId get() = R.layout.item_multi_section_layout_blueberry

    override val itemTextLinkLayoutId get() = R.layout.item_section_text_link_blueberry

    /**
     * The round checkbox drawable, tinted with the brand colour by roundCheckbox, goes in the end
     * slot. Being relative, that slot is on the right in left-to-right layouts and on the left in
     * right-to-left ones. Passing null for start, top and bottom clears any drawables already set
     * in those slots.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                context.roundCheckbox(menuController.brandColor), null)
    }

    /**
     * These are the account flows: the name/phone input dialog, sign-up, forgot password, web
     * social login and the login popup. Sign-up and web login receive the OnLoginCompletedListener
     * so completion is reported back to the caller.
     */
    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog =
            BlueberryUserDataInputDialog.newInstance()

    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment =
            BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment =
            BlueberryForgotPasswordFragment.newInstance()

    /**
     * This screen uses the shared WebSocialLoginFragment rather than a Blueberry variant, so its
     * look is not controlled by this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment =
            BlueberryLoginDialogFragment.newInstance()

    /**
     * Colours the view's background shape with the brand colour taken from BaseContract rather
     * than from a MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    override val scheduleLayoutId get() = R.layout.item_blueberry_schedule

    /**
     * focusTab is passed unchanged to the profile fragment. Tab icons for its categories come from
     * getTabIcon below.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment =
            BlueberryMyProfileFragment.newInstance(focusTab)

    /**
     * Maps the category type to its icon: 0 gives posts, 1 purchases, 2 appointments and 3 wishes.
     * Any other value, for example 4 or -1, throws IllegalArgumentException, so callers must pass
     * only these four types.
     */
    @DrawableRes override fun getTabIcon(categoryType: Int) = when (categoryType) {
        0 -> R.drawable.ic_profile_my_posts
        1 -> R.drawable.ic_profile_purchases
        2 -> R.drawable.ic_profile_appointments
        3 -> R.drawable.ic_profile_wishes

        else -> throw IllegalArgumentException("CategoryType is not supported")
    }

    override val tabLayoutId get() = R.layout.item_my_tab_category_blueberry

    /**
     * The public profile of another user is built for userId.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment =
            BlueberryUserProfileFragment.newInstance(userId)

    /**
     * Every call creates a new VerticalSpaceItemDecoration, so adding the result to the same
     * RecyclerView twice would stack the spacing.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(context)

    /**
     * The purchase list holder takes no menuController, unlike the other history holders.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup) =
            BlueberryMyPurchaseListViewHolder(parent.inflate(
                    R.layout.item_purchase_history_blueberry))

    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment =
            BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * The purchase list and the appointment list share one fragment layout. Changing it affects
     * both screens.
     */
    override val myPurchaseListFragmentLayoutId get() =
            R.layout.fragment_history_recycler_layout_blueberry

    /**
     * Product rows on the purchase details screen get the menuController. Ingredient rows are
     * given just the layout id that follows.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
            menuController: MenuController) =
            BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(
                    R.layout.item_purchase_info_product_blueberry), menuController)

    override val purchaseInfoProductIngredientLayoutId get() = R.layout.item_purchase_info_ingredient_blueberry

    /**
     * Conversation rows in chat search use the same layout as conversationItemLayoutId at the end
     * of the class.
     */
    override val chatSearchConversationItemLayoutId get() =
            R.layout.item_blueberry_search_conversation

    /**
     * The layout id holds "delimeter" as written in the resource name. Renaming it here alone
     * would not compile.
     */
    override val chatSearchDelimiterLayoutId get() =
            R.layout.item_chat_search_delimeter_blueberry

    override val chatSearchUserItemLayoutId get() =
            R.layout.item_search_user_blueberry

    /**
     * Appointment rows get the menuController. The appointment info screen's staff and service
     * rows are given only as layout ids below.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
            menuController: MenuController) =
            BlueberryMyAppointmentListViewHolder(parent.inflate(
                    R.layout.item_my_appointment_blueberry), menuController)

    override val myAppointmentsListFragmentLayoutId get() =
            R.layout.fragment_history_recycler_layout_blueberry

    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment =
            BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)

    override val myAppointmentInfoStaffItemLayoutId get() =
            R.layout.item_my_appointment_info_staff_blueberry

    override val myAppointmentInfoServiceItemLayoutId get() =
            R.layout.item_my_appointment_info_service_blueberry

    /**
     * Wish list rows get a full holder with the menuController.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry),
                    menuController)

    /**
     * The Nothing? return type means the only possible value is null, so the wish list gets no
     * item decoration in this template.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? = null

    /**
     * The wish list and the feed list share one swipeable fragment layout.
     */
    override val myWishListFragmentLayoutId get() = R.layout.fragment_swipable_layout_blueberry

    override val myFeedListFragmentLayoutId get() = R.layout.fragment_swipable_layout_blueberry

    /**
     * The same layout as chatSearchConversationItemLayoutId, so both conversation lists look alike
     * and change together.
     */
    override val conversationItemLayoutId get() = R.layout.item_blueberry_search_conversation
}
