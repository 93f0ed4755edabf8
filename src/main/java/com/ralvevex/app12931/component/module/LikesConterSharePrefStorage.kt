/*
 * Singleton, constructor-injected store that keeps one FeedModelMock as Gson JSON under a single
 * SharedPreferences key.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.model.feed.FeedModelMock
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        private val gson: Gson
) {
    private val key ="FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        return sharedPreferences.edit()
                .putString(key, gson.toJson(model))
                .apply()
    }

    fun getCount(): FeedModelMock? {
        // With nothing stored the default is an empty string, for which Gson returns null, so this
        // yields null.
        val feedsString = sharedPreferences.getString(key, "")
        return gson.fromJson(feedsString, FeedModelMock::class.java)
    }

    fun clearStorage() {
        // Putting null removes the key in SharedPreferences, so getCount() then returns null.
        return sharedPreferences.edit()
                .putString(key, null)
                .apply()
    }
}
