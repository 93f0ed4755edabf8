/*
 * Wraps one Coordinates value in a data class with structural equality.
 */
package com.ralvevex.app12931.model.eventbus.chat

import com.ralvevex.app12931.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
