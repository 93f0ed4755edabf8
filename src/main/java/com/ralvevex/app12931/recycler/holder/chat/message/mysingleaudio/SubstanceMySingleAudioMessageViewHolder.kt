/*
 * Substance-styled variant of the outgoing audio row. After the shared bind, it loads the message
 * owner's avatar into userLogo and recolors the audio view: duration text color, a grey voice
 * animation and a brand-colored play button. Its listeners are the base ones, with only the retry
 * button.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)

        // The avatar comes from model.owner.imageName, with placeholder_user_image passed as the
        // fallback drawable.
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        audioView.apply {
            // This call takes a color resource id, while setPlayButtonColor below receives the
            // brand color value itself.
            setDurationViewTextColor(R.color.text_color_primary_substance)
            setLottieAnimation(R.raw.chat_voice_grey_substance)
            setPlayButtonColor(menuController.brandColor)
        }
    }

}
