package com.ralvevex.app12931.util

import android.content.res.ColorStateList
import android.graphics.Color
import com.google.android.material.textfield.TextInputLayout

object Utils {

    /**
     * Shows the layout's hint in grey, whether the field is empty or filled.
     */
    @JvmStatic
    fun setInputTextLayoutGrey(layout: TextInputLayout) {
        layout.defaultHintTextColor = ColorStateList.valueOf(Color.GRAY)
    }

    @JvmStatic
    fun isEmptyOrNullString(text: String?): Boolean = text.isNullOrEmpty()
}
