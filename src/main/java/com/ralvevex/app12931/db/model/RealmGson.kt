package com.ralvevex.app12931.db.model

import com.ralvevex.app12931.component.module.RestModule
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

/**
 * The app's Gson (same dates and field names as the server JSON) for the models the Realm objects
 * keep as JSON. Transient fields, such as a message's local attachment, are kept too.
 */
internal val realmGson: Gson by lazy {
    RestModule().provideGson().newBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
}
