/*
 * Applies one brand colour to buttons: circular progress buttons get indeterminate mode and a
 * filled style, and plain buttons get their background drawable tinted.
 */
package com.ralvevex.app12931.util

import android.widget.Button
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) =
        progressButtons.forEach {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(brandColor)
        }

fun colorizeButtons(brandColor: Int, vararg buttons: Button) = buttons.forEach {
    colorizeDrawable(it.background, brandColor)
}
