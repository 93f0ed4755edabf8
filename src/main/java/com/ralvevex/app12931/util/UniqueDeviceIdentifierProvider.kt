package com.ralvevex.app12931.util

import android.content.Context
import java.util.UUID

private const val DEVICE_ID_PREFS = "com.ralvevex.app12931::DEVICE_ID_PREFS"
private const val DEVICE_ID_KEY = "device_id"

/**
 * An id of this installation, made once and kept in the app's preferences, that the server uses to
 * tell the user's devices apart. (Not an extension of Context: Context has a getDeviceId member of
 * its own on newer Android versions.)
 */
@Synchronized
fun getDeviceId(context: Context): String {
    val preferences = context.applicationContext.getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE)
    return preferences.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
        preferences.edit().putString(DEVICE_ID_KEY, it).apply()
    }
}
