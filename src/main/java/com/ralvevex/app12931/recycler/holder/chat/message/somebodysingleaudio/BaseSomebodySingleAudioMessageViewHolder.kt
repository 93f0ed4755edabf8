/*
 * Displays a chat message that carries one audio attachment in a recycled list row: the sender's
 * avatar, a tinted bubble, an audio player and the send time. The player is attached once when the
 * holder is built, and bind refreshes everything else each time the row is reused. Subclasses
 * override bind, must call super because of @CallSuper, and then restyle the inherited audioView.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.MemberType
import com.ralvevex.app12931.model.chat.chatmember.ChatMember
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.util.audioUrl
import com.ralvevex.app12931.util.getDefaultTime
import com.ralvevex.app12931.util.setupMessageBackground
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View,
                                                        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * These views are looked up once when the holder is built and reused by every bind while
     * RecyclerView recycles the holder.
     */
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    init {
        // The player is attached once per holder rather than on each bind, using the activity held
        // by the menu controller.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Stops any playback left over from the message this recycled holder showed before, ahead
        // of swapping in the new source.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // The background is installed first and its drawable tinted afterwards, so the colour
        // lands on the drawable that setupMessageBackground just set.
        colorizeDrawable(messageContainer.background,
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        val imageDownloader = menuController.imageDownloader
        // The placeholder stays in the avatar until the owner's image is loaded.
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        val senderNameView = if (model.attachmentModel == null) this else null

        // The nullable attachment is asserted non-null below, so bind throws if the message has no
        // first attachment or that attachment has no file name.
        val audioAttachment: ServerAttachment? = model.getFirstAttachment()
        // The listener is set on every bind so the view always reports to the listener passed for
        // the current row.
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        audioView.setPlayingFileSource(audioUrl(audioAttachment?.fileName!!))
        messageDate.text = model.createdOn.getDefaultTime()

        // Each bind replaces the click listeners, so they capture the current model and not a
        // previous one.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner: ChatMember = model.owner
            // Only CLIENT owners open a profile, and a tap on any other member type does nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
