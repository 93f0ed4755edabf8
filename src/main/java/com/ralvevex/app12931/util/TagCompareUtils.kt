/*
 * True when tagToCompare equals any given tag; false for none.
 */
package com.ralvevex.app12931.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean = tags.any { tagToCompare == it }
