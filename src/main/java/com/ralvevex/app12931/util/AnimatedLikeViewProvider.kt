/*
 * Supplies the ImageView used for an animated "like" effect.
 */
package com.ralvevex.app12931.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {

    fun getAnimatedLikeView(): ImageView
}
