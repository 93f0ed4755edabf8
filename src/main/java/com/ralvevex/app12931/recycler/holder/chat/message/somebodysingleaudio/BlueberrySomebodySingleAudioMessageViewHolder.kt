/*
 * Gives the audio message row its blueberry look: after the shared bind it tints the duration text
 * and play button with the brand colour and loads the grey blueberry Lottie animation.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(root: View,
                                                    menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Super runs first, so these colours and the animation are applied on top of the base
        // setup and reapplied on every bind.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setDurationViewTextColor(menuController.brandColor)
        audioView.setPlayButtonColor(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_blueberry)
    }

}
