/*
 * Turns null or empty strings into null, both as an extension and as a Java-callable function.
 */
package com.ralvevex.app12931.util.extension

fun String?.takeIfNotNullNorEmpty(): String? = if (isNullOrEmpty()) null else this

@JvmName("takeIfNotNullNorEmptyOf")
fun takeIfNotNullNorEmpty(text: String?): String? = text.takeIfNotNullNorEmpty()
