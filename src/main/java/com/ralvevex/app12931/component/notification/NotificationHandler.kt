/*
 * Turns incoming push payloads, given either as a string map or as a Bundle, into system
 * notifications. post reads the numeric type field. Non-chat types go to show(type, …), which
 * posts one notification per type, and tapping it opens MenuActivity with the payload. Chat
 * payloads are parsed from JSON with Gson and passed to postChatMessage, which counts the message
 * as unread, skips chats in excludedChatIds and respects the account's notification setting.
 * show(ChatMessage) then drops ids it has already shown. Both id sets live only in memory and are
 * changed through registerChat, unregisterChat and the chat path.
 */
package com.ralvevex.app12931.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import com.ralvevex.app12931.model.chat.chatmember.fullName
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(private val context: Context, private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    /**
     * Resolved once per instance and reused by both notification builders.
     */
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Large icon: brand-coloured background with the app logo centred on it
    private val geekAppsLogo by lazy {
        val res = context.resources
        val height = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            // The radius is the smaller half-side, so the circle fits the shorter edge. For
            // example, 96x64 gives half 48, halfHeight 32 and radius 32.
            val half = width / 2
            val halfHeight = height / 2
            val radius = if (half > halfHeight) halfHeight else half

            val paint = Paint().apply {
                color = provideBrandColor()
            }

            // Below Lollipop the whole icon area is filled with the brand colour instead of a
            // circle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawCircle(half.toFloat(), halfHeight.toFloat(), radius.toFloat(), paint)
            } else {
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }

            // The logo is scaled to 65% of each side without filtering. For example, a width of 96
            // gives (96*0.65).toInt() = 62.
            val logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.ic_notification), (width * 0.65).toInt(), (height * 0.65).toInt(), false)
            // The logo is centred using integer halves of the leftover space. For example, (96 -
            // 62) / 2 = 17 pixels from the left.
            canvas.drawBitmap(logo, ((canvas.width - logo.width) / 2).toFloat(), ((canvas.height - logo.height) / 2).toFloat(), null)
        }
    }

    /**
     * Conversation ids whose chat notifications are suppressed. unregisterChat adds an id and
     * registerChat removes it.
     */
    private val excludedChatIds = HashSet<String>()

    /**
     * Ids of chat messages already shown. The set is never cleared, so a repeated delivery of the
     * same id is dropped for as long as this instance lives.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Decodes the large icon resource again on every call; the result is not cached.
     */
    private fun getKramerLargeIcon(): Bitmap {
        val bitmapOptions = BitmapFactory.Options().apply {
            outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        }
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, bitmapOptions)
    }

    fun post(messageData: Map<String, String>?) {
        // A null or empty map is ignored without logging.
        if (messageData.isNullOrEmpty())
            return
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric type, and
        // nothing here catches it.
        val type = Integer.parseInt(messageData[TYPE_EXTRA])
        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val data = messageData[DATA_EXTRA]
            val id = messageData[ID_EXTRA]
            Timber.d("post notificationId=$type, data=$data, id=$id")
            show(type, data, id)
        } else {
            // A chat payload that fails to parse yields null, and nothing is posted.
            parseJsonField(messageData[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    /**
     * Routes the same way as the map overload, reading each value with getString.
     */
    fun post(data: Bundle?) {
        Timber.d("post $data")
        if (data == null) {
            return
        }
        val type = Integer.parseInt(data.getString(TYPE_EXTRA))
        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val message = data.getString(DATA_EXTRA)
            val id = data.getString(ID_EXTRA)
            Timber.d("post notificationId=$type, data=$message, id=$id")
            show(type, message, id)
        } else {
            parseJsonField(data.getString(CHAT_MESSAGE_EXTRA), ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    private fun show(notificationId: Int, message: String?, id: String?) {
        // On API 26 and above a notification must name a registered channel, so the channel is
        // registered before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH).let {
                notificationManager.createNotificationChannel(it)
            }
        }

        // Built on createBasicNotification, so only GEEK_TRACKER_MESSAGE gets the composed logo as
        // its large icon.
        val notification = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, message, id))

        // For the Kramer app both icons are replaced, including the geek logo set above.
        if (appConfigStorage.isKramerApp()) {
            notification.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(getKramerLargeIcon())
        }

        // The push type doubles as the notification id. A new push of the same type replaces the
        // previous one, while different types are shown side by side.
        notificationManager.notify(notificationId, notification.build())
    }

    /**
     * Any exception, such as malformed JSON, is logged and turned into null. Gson also returns
     * null for a null field.
     */
    private fun <T> parseJsonField(field: String?, fieldClass: Class<T>) = try {
        gson.fromJson(field, fieldClass)
    } catch (e: Exception) {
        Timber.w(e)
        null
    }

    fun postChatMessage(message: ChatMessage) {
        // Own messages are skipped first. The unread counter is raised before the excluded and
        // settings checks, so suppressed messages still count.
        if (message.isOwn) return
        // A message with a null conversationId is not counted.
        message.conversationId?.let { unreadMessagesConfig.increaseCounter(it) }
        if (excludedChatIds.contains(message.conversationId)) return
        // The notification is shown only when an account with settings exists and
        // showNotifications is true; a missing account or a null setting suppresses it.
        accountManager.restoreAccount()?.accountSettings?.showNotifications?.let { isShowNotifications ->
            if (isShowNotifications) show(message)
        }
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val notification = NotificationCompat.Builder(context)

        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            notification.setLargeIcon(geekAppsLogo)
        }
        return notification
    }

    private fun show(chatMessage: ChatMessage) {
        Timber.d("show(message = [$chatMessage])")
        // Deduplicates by message id, since the same chat message may arrive more than once.
        if (receivedMessageIds.contains(chatMessage.id)) {
            Timber.d("message has already been shown")
            return
        }
        // The id is recorded before the notification is built, so a later failure does not let the
        // message be shown again.
        receivedMessageIds.add(chatMessage.id)
        val chatMember = chatMessage.owner
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH).let {
                notificationManager.createNotificationChannel(it)
            }
        }

        // Titled with the sender's full name and given a chat-specific small icon, unlike push
        // notifications.
        val notification = NotificationCompat.Builder(context)
                .setContentTitle(chatMember.fullName)
                .setSmallIcon(R.drawable.ic_message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(NotificationCompat.BigTextStyle().bigText(chatMessage.body))
                .setContentText(chatMessage.body)
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(chatMessage))
                .setSound(defaultSoundUri)

        // Picasso get() loads synchronously and must not run on the main thread. On IOException
        // the notification is posted without the avatar.
        try {
            notification.setLargeIcon(Picasso.with(context).load(imageUrl(chatMember.imageName)).get())
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Every chat message uses the fixed id 100, so a new chat notification replaces the
        // previous one whatever its conversation. The id lies outside the push type range 0 to 11.
        notificationManager.notify(CHAT_NOTIFICATION_ID, notification.build())
    }

    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, id: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java).apply {
            putExtras(MenuActivity.createNotificationExtras(notificationId, data, id))
            // CLEAR_TOP reuses an existing MenuActivity in the task and removes the activities
            // above it, instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // The push type is the request code, so each type keeps its own extras. FLAG_ONE_SHOT lets
        // the intent be sent only once, and FLAG_UPDATE_CURRENT puts the newest extras in it.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        intent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous chat intent, matching the
        // single shared chat notification id.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Read from the stored menu config on each call, so config changes reach the next
     * notification. geekAppsLogo, however, keeps the colour it read on first use.
     */
    private fun provideBrandColor(): Int = run {
        Timber.d("provideBrandColor")
        menuConfigStorage.menuConfig.parsedColor()
    }

    companion object {

        /**
         * The notification text arrives under the "alert" key.
         */
        private const val DATA_EXTRA = "alert"
        private const val TYPE_EXTRA = "type"
        private const val ID_EXTRA = "id"
        private const val CHAT_MESSAGE_EXTRA = "chatMessage"
        /**
         * This id is used for every chat notification.
         */
        private const val CHAT_NOTIFICATION_ID = 100
        /**
         * The LED stays on for 100 ms and off for 3000 ms.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000
        /**
         * Push and chat notifications share this single channel id and name.
         */
        private const val CHANNEL = "channel"
        private const val CHAT = "Chat"
    }
}
