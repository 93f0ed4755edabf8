/*
 * Shows a dialog listing the strings and passes the tapped item's text to the listener; an empty
 * list shows an empty dialog.
 */
package com.ralvevex.app12931.util

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context, stringList: List<String>, listener: (selectedValue: String) -> Unit) {
    val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)

    AlertDialog.Builder(context)
            .setAdapter(arrayAdapter) { _, which ->
                listener(arrayAdapter.getItem(which)!!)
            }
            .show()
}
