/*
 * Gives the audio message row its substance look, adding only the white substance Lottie animation
 * after the shared bind.
 */
package com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(root: View,
                                                    menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // This is set after super so the animation is applied to the audio view after the base
        // bind has prepared it, and it is refreshed on each bind.
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }

}
