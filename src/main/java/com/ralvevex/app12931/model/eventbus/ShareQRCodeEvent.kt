/*
 * Data class holding a bitmap URI as an unparsed plain string.
 */
package com.ralvevex.app12931.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
