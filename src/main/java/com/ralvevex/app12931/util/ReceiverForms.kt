package com.ralvevex.app12931.util

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.ralvevex.app12931.fragment.chat.room.BackgroundType
import com.ralvevex.app12931.model.chat.ListItem

/**
 * The receiver forms of showSnackbar, showAlertDialog and getMessageBackgroundType, for callers
 * that hold the view, context or list.
 */
fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (v: View) -> Unit) =
        showSnackbar(this, errorId, errorMsg, onClickListener)

fun Context.showAlertDialog(stringList: List<String>, listener: (selectedValue: String) -> Unit) =
        showAlertDialog(this, stringList, listener)

fun List<ListItem>.getMessageBackgroundType(position: Int): BackgroundType = getMessageBackgroundType(this, position)
