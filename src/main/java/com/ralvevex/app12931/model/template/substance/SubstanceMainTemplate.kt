/*
 * Supplies the Substance look for the screens that ask an AbstractMainTemplate for their parts:
 * layout and drawable resource ids, ready-made fragments, RecyclerView view holders, and styling
 * for buttons and views. Fragment factories only forward their arguments to each fragment's
 * newInstance. View holder factories inflate a Substance layout against the given parent and wrap
 * the view with the MenuController and, for the user's own chat messages, the action callback.
 * Button and background styling builds gradients from the brand gradient of the MenuController or
 * BaseContract. The class has no fields and every property getter returns a fixed resource id, so
 * its members can be called in any order and as often as needed.
 */
package com.ralvevex.app12931.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app12931.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app12931.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app12931.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app12931.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app12931.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app12931.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app12931.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app12931.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app12931.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app12931.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app12931.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app12931.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app12931.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app12931.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app12931.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app12931.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app12931.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app12931.util.extension.android.inflate
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg

/**
 * Stateless; a single instance can serve every screen, and each factory call builds a new fragment
 * or view holder.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Replaces the whole background with a drawable built from the brand gradient and leaves the
     * text colour as the theme sets it, unlike initStrokeButton.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Outlined button variant: the background comes from the stroke builder, again driven by the
     * brand gradient.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {

        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)

        // The text colour is a fixed Substance colour, so it does not follow brandGradient;
        // getColor resolves the resource against the button's own context.
        button.setTextColor(ContextCompat.getColor(
            button.context, R.color.text_color_primary_substance))
    }

    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    /**
     * Builds a new holder on each call, so it belongs on the create side of an adapter, not the
     * bind side; the MenuController is passed through for the holder's own use.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    /**
     * Only the right (end) slot gets a drawable; zeros clear left, top and bottom. The selector is
     * a state-list drawable, so its look follows the view's states. menuController is not used in
     * this variant.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override val appDataLayoutId get() = R.layout.item_substance_about_data

    /**
     * Returns the same layout as chatSearchConversationItemLayoutId, so editing that layout
     * changes both the conversation list items and the search result items.
     */
    override val conversationItemLayoutId get() = R.layout.item_substance_search_conversation

    override val chatSearchConversationItemLayoutId get() = R.layout.item_substance_search_conversation

    override val chatSearchDelimiterLayoutId get() = R.layout.item_chat_search_delimeter_substance

    override val chatSearchUserItemLayoutId get() = R.layout.item_search_user_substance

    override val chatRoomAttachmentIcon get() = R.drawable.ic_attachment_subsance

    override val placeholderImage get() = R.drawable.ic_substance_placeholder

    override fun createEditProfileFragment() = SubstanceEditProfileFragment.newInstance()

    override fun createChatHistoryFragment() = SubstanceChatHistoryFragment.newInstance()

    override fun createChatSearchFragment() = SubstanceChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData) = SubstanceChatRoomFragment.newInstance(conversationData)

    override val scheduleLayoutId get() = R.layout.item_substance_schedule

    /**
     * Returns -1 whatever categoryType is passed; -1 is never a valid Android resource id, so
     * Substance tabs get no per-category icon from this method.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return -1
    }

    override val tabLayoutId get() = R.layout.item_my_tab_category_substance

    /**
     * Other people's bubbles are tinted with the plain brand colour, while the user's own bubbles
     * use the fixed drawables below.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    /**
     * Shows the photo for both own and other messages, ignoring isMineMsg; the safe call does
     * nothing when the row has no CardView.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    override val chatRoomSomebodyMessageLayoutId get() = R.layout.item_somebody_message_substance

    override val chatRoomDateLayoutId get() = R.layout.item_chat_date_substance

    override val chatRoomMessageEditTextBackground get() = R.drawable.background_profile_edit_edittext_substance

    /**
     * All four "mine" position variants (bottom, middle, top, single) return one drawable, so a
     * run of consecutive own messages looks the same at every position. To style one position
     * differently, change only that getter.
     */
    override val chatRoomMineBottomBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineMiddleBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineTopBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    override val chatRoomMineSingleBgDrawable get() = R.drawable.chat_mine_msg_bg_substance

    /**
     * As with the "mine" set, all four positions of other people's messages share one drawable.
     */
    override val chatRoomOtherBottomBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherMiddleBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherTopBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomOtherSingleBgDrawable get() = R.drawable.chat_other_msg_bg_substance

    override val chatRoomMicroIcon get() = R.drawable.ic_microphone_substance

    /**
     * Holders for the user's own messages take the MessagesActionCallback, so taps and actions on
     * them reach the adapter's callback.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController,
                                                parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * Resources.getDimension converts the dimen to pixels for the current display metrics, so the
     * returned value is already in pixels. For example, a 8dp dimen on a density 2.0 screen
     * returns 16f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * "Somebody" holders get no MessagesActionCallback, so through these factories only the user's
     * own messages report actions.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)
    }

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)
    }

    /**
     * Same pattern as the other "my" holders: file layout, MenuController and the action callback.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
                                                   parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance),
            menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance),
            menuController)
    }

    /**
     * appId is forwarded unchanged; the same holds for each expression-bodied factory below.
     */
    override fun createAboutUsFragment(appId: Int) = SubstanceAboutUsFragment.newInstance(appId)

    override fun createUserNamePhonePopup() = SubstanceUserDataInputDialog.newInstance()

    /**
     * The listener goes to the fragment so it can report a finished sign-up.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) = SubstanceSignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment() = SubstanceForgotPasswordFragment.newInstance()

    /**
     * Returns the shared WebSocialLoginFragment type rather than a Substance subclass, so social
     * web login looks the same under this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override val itemMultiSelectionLayoutId: Int get() = R.layout.item_multi_section_layout_substance

    override val itemTextLinkLayoutId: Int get() = R.layout.item_section_text_link_substance

    override val myWishListFragmentLayoutId: Int get() = R.layout.fragment_my_wish_substance

    /**
     * Purchase history and appointment history use one fragment layout, so any change to it
     * affects both screens.
     */
    override val myPurchaseListFragmentLayoutId: Int get() = R.layout.fragment_history_recycler_layout_substance

    override val myAppointmentsListFragmentLayoutId: Int get() = R.layout.fragment_history_recycler_layout_substance

    override val myFeedListFragmentLayoutId: Int get() = R.layout.fragment_profile_feed_layout_substance

    /**
     * The profile feed uses the Substance feed divider drawable, unlike the wish list, which uses
     * the profile line divider.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator =
        LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))

    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment = SubstanceLoginDialogFragment.newInstance()

    /**
     * Uses the same gradient builder as initButton, with a top-left to bottom-right orientation
     * and the social login drawable as an extra argument. The brand gradient comes from the
     * BaseContract here, not from a MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient, GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    override fun createMyProfileFragment(focusTab: Int) = SubstanceMyProfileFragment.newInstance(focusTab)

    override fun createUserProfileFragment(userId: Int) = SubstanceUserProfileFragment.newInstance(userId)

    /**
     * This is the only holder factory here that gets no MenuController; it receives just the
     * inflated purchase row.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int) = SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * Product rows inside a purchase's details; their ingredients use the separate
     * purchaseInfoProductIngredientLayoutId below.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    override val purchaseInfoProductIngredientLayoutId: Int get() = R.layout.item_purchase_info_ingredient_substance

    /**
     * The service and staff rows of the appointment details each have their own layout id.
     */
    override val myAppointmentInfoServiceItemLayoutId: Int get() = R.layout.item_my_appointment_info_service_substance

    override val myAppointmentInfoStaffItemLayoutId: Int get() = R.layout.item_my_appointment_info_staff_substance

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * The declared type is nullable, but this override always returns a decorator built from the
     * profile line divider.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? =
        LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))

    /**
     * Expression body; the inferred return type is SubstanceMyWishListViewHolder, built from the
     * wish item layout and the MenuController.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
        SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)

}
