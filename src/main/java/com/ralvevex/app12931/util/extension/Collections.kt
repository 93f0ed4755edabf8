/*
 * Null-or-empty checks for collections, a Java-callable form of the check, and a helper that
 * reorders an Int map by descending value.
 */
package com.ralvevex.app12931.util.extension

fun Collection<*>?.isEmptyOrNullCollection(): Boolean = this == null || isEmpty()

@JvmName("isEmptyOrNullCollectionOf")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isEmptyOrNullCollection()

/**
 * Keeps the caller's concrete collection type, and returns null for null or empty input.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = if (isEmptyOrNullCollection()) null else this

/**
 * The entries ordered by value, largest first (ties keep their order).
 */
fun sortHashMapByValue(map: HashMap<Int, Int>): HashMap<Int, Int> =
        map.entries.sortedByDescending { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
