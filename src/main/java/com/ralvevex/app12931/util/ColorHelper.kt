package com.ralvevex.app12931.util

import android.graphics.Color

private const val PREFIX = "#"
/**
 * "#abc" becomes "#aabbcc"; strings without "#" give light grey.
 */
fun parseColor(color: String) = if (color.startsWith(PREFIX))
    Color.parseColor(if (color.length == 4) getNewColor(color) else color)
else Color.LTGRAY

private fun getNewColor(color: String) = PREFIX + color.removePrefix(PREFIX).map { "$it$it" }.joinToString("")
