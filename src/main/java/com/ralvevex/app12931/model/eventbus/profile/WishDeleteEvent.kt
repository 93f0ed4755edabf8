/*
 * Wraps one WishModel; equals and hashCode come from that wish alone.
 */
package com.ralvevex.app12931.model.eventbus.profile

import com.ralvevex.app12931.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
