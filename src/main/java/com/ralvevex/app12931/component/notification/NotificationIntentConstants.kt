/*
 * Defines the intent action and extra key that a tapped chat notification uses to hand its message
 * to MenuActivity.
 */
package com.ralvevex.app12931.component.notification

object NotificationIntentConstants {

    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"

    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
