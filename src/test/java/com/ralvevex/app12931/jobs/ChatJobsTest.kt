/*
 * Drives the chat screens against the stub server and checks both what the app shows and what the
 * server holds. signIn keeps the app's access token in token, which get uses by default to read
 * the server as that user. tokenOf and sendAs act as a second client with its own password-grant
 * token, posting to Chat/App so that messages reach the app from outside. A test must sign in
 * before any get that relies on the default token. Some tests also change the server's private
 * message list, or register content providers and activities with Robolectric's shadows, before
 * the app uses them.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app12931.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app12931.fragment.chat.search.BaseChatSearchFragment
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The conversations and support, a chat room, and search for a conversation or a user. */
class ChatJobsTest : AppTest() {

    /**
     * The fragment currently in the flContent container of the top activity; the cast assumes that
     * activity is an AppCompatActivity.
     */
    private fun content() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)
    /**
     * Polls for up to 10 s until the text is visible anywhere on the screen.
     */
    private fun shows(text: String) = host.runUntil(10_000) { host.visibleTexts().contains(text) }
    /**
     * Filled by signIn and used by get as the default bearer.
     */
    private var token = ""

    /** Signs in through the account screen; keeps the token the app got, for the server reads below. */
    private fun signIn(email: String = "demo.user@example.com", password: String = "secret1") {
        launchToMenu()
        FeedUi.signIn(this, email, password)
        // The token is read back from the app's account manager, so the server calls below act as
        // the same user; the !! fails the test if no token was stored.
        token = (host.top as BaseActivity).accountManager.restoreAccessToken()!!
    }

    /** The server's answer to a signed-in GET, by default as the signed-in user. */
    private fun get(path: String, bearer: String = token): String = OkHttpClient().newCall(Request.Builder().url(server.url() + path)
            .header("Authorization", "bearer $bearer").build()).execute().body()!!.string()

    /** A token of another client, from the server's POST Token. */
    private fun tokenOf(email: String, password: String): String {
        // A password-grant form for the server's Token endpoint.
        val form = FormBody.Builder().add("username", email).add("password", password).add("grant_type", "password").build()
        // The answer is parsed as JSON and its access_token returned; getString throws if that
        // field is missing.
        return JSONObject(OkHttpClient().newCall(Request.Builder().url(server.url() + "Token").post(form).build())
                .execute().body()!!.string()).getString("access_token")
    }

    /** Sends a chat message as another client would (its own token, then POST Chat/App); the server's answer. */
    private fun sendAs(email: String, password: String, message: String): JSONObject {
        // A new token is fetched for each message sent.
        val other = tokenOf(email, password)
        // The message string is posted as the raw JSON body; the parsed answer lets a caller read
        // conversationId for a follow-up message.
        return OkHttpClient().newCall(Request.Builder().url(server.url() + "Chat/App").header("Authorization", "bearer $other")
                .post(RequestBody.create(MediaType.parse("application/json"), message)).build()).execute().body()!!.string().let(::JSONObject)
    }

    /**
     * Shadow of the app's notification manager, looked up again on each access.
     */
    private val notifications get() = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun openChat() {
        FeedUi.menu(this, "Chat")
        assertTrue(host.runUntil { content() is BaseChatHistoryFragment })
    }

    /** The app keeps its chat connection; another user's message reaches it as a notification. */
    @Test
    fun `a message from another user reaches the app over the chat connection`() {
        // Signing in first gives the app its chat connection before the message is sent.
        signIn()
        // The message lists member id 1, with member type "1", as its member.
        sendAs("anna@example.com", "secret2", """{"members":[{"id":1,"memberType":"1"}],"body":"Are you coming tonight?"}""")
        assertTrue("no chat notification", host.runUntil {
            // Reads the text of the notification posted under id 100; while none exists the
            // safe-call chain yields null and polling goes on.
            notifications.getNotification(100)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Are you coming tonight?"
        })
    }

    @Test
    fun `a message pushed while the history shows updates its row and raises no notification`() {
        // Sent before signing in, this message starts the conversation that the history will list.
        val first = sendAs("anna@example.com", "secret2", """{"members":[{"id":1,"memberType":"1"}],"body":"Hi there"}""")
        signIn()
        openChat()
        assertTrue("history shows ${host.visibleTexts()}", shows("Hi there"))
        // The second message goes into the same conversation, using the id from the first answer.
        sendAs("anna@example.com", "secret2", """{"conversationId":"${first.getString("conversationId")}","body":"Running late"}""")
        assertTrue("history shows ${host.visibleTexts()}", shows("Running late"))
        // Two seconds pass, so that a notification arriving late would still be caught by the
        // check below.
        host.runUntil(2_000) { false }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun `chat without a session sends the user to sign in`() {
        // No sign-in here, so there is no session when Chat is opened.
        launchToMenu()
        FeedUi.menu(this, "Chat")
        assertTrue(host.runUntil { content() is MyAccountFragment })
    }

    @Test
    fun `the history lists my conversations and support opens the existing one with the shop`() {
        signIn()
        openChat()
        assertTrue("history shows ${host.visibleTexts()}", shows("Shop Team"))
        // The history row also shows the conversation's last message.
        assertTrue(host.visibleTexts().contains("Is the shop open on Sunday?"))
        // The support item in the top activity's options menu opens the conversation with the
        // shop.
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_chat_with_admin))
        assertTrue(host.runUntil { content() is BaseChatRoomFragment })
        assertTrue("room shows ${host.visibleTexts()}", shows("Hello! How can we help?"))
    }

    @Test
    fun `support without a conversation opens a new room with the shop`() {
        // This user has no conversation with the shop yet.
        signIn("anna@example.com", "secret2")
        openChat()
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_chat_with_admin))
        assertTrue(host.runUntil { content() is BaseChatRoomFragment })
        sendInRoom("Do you deliver?")
        // get uses this user's token, so the new room's message must appear among that user's
        // chats on the server.
        assertTrue(host.runUntil { get("Chat/App").contains("Do you deliver?") })
    }

    @Test
    fun `scrolling up in a room loads older messages page after page`() {
        // The server's private messages list is reached by reflection and changed in place before
        // the app loads it.
        @Suppress("UNCHECKED_CAST")
        val messages = com.ralvevex.app12931.stubserver.State::class.java.getDeclaredField("messages").apply { isAccessible = true }.get(server.state()) as MutableList<com.google.gson.JsonObject>
        val hello = messages.first { it["id"].asInt == 901 }
        // Forty-five copies of message 901 get ids 801 to 845, each with its own body and
        // randomId, so the room has several pages of older messages.
        for (i in 1..45) messages.add(hello.deepCopy().apply { addProperty("id", 800 + i); addProperty("body", "Older message $i"); addProperty("randomId", "old-$i") })
        signIn()
        openChat()
        assertTrue(host.click("Shop Team"))
        assertTrue(shows("Is the shop open on Sunday?"))
        val recycler = content()!!.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chat_room_recycler_view)
        // Each round scrolls to the end of the loaded list and then 10 px back, which must make
        // the room fetch another page; two rounds must grow the list twice.
        repeat(2) {
            val count = recycler.adapter!!.itemCount
            recycler.scrollToPosition(count - 1)
            host.runUntil(500) { false }
            recycler.scrollBy(0, -10)
            assertTrue("page ${it + 2} not loaded", host.runUntil { recycler.adapter!!.itemCount > count })
        }
        // Older message 1 has the lowest id, so it shows only once every page has loaded.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        assertTrue(shows("Older message 1"))
    }

    private fun sendInRoom(text: String) {
        val room = content()!!.view!!
        // A 3 s wait lets the room finish setting up before text is typed.
        host.runUntil(3_000) { false }
        room.findViewById<EditText>(R.id.message_et).setText(text)
        room.findViewById<View>(R.id.send_button).tap()
    }

    @Test
    fun `a message and a gallery photo sent in a room reach the server and a place in it opens the map`() {
        signIn()
        openChat()
        assertTrue(shows("Shop Team"))
        assertTrue(host.click("Shop Team"))
        assertTrue(host.runUntil { content() is BaseChatRoomFragment })
        assertTrue(shows("Hello! How can we help?"))
        sendInRoom("See you on Sunday")
        // Conversation 900 on the server must hold the sent text.
        assertTrue(host.runUntil { get("v2/Chat/App/900").contains("See you on Sunday") })
        assertTrue("room shows ${host.visibleTexts()}", shows("See you on Sunday"))
        // The input field is cleared once the message is sent.
        assertTrue(host.runUntil { content()!!.view!!.findViewById<EditText>(R.id.message_et).text.isEmpty() })
        // An activity that handles geo VIEW intents is registered, so a tap on a place has
        // somewhere to resolve.
        val maps = ComponentName("maps", "Maps")
        shadowOf(host.app.packageManager).run { addActivityIfNotPresent(maps); addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") }) }
        sendAs("demo.user@example.com", "secret1", """{"conversationId":"900","body":"","location":{"address":"10 Market Sq, Springfield","coordinates":{"latitude":40.7128,"longitude":-74.006}}}""") // a place sent from another device
        assertTrue("room shows ${host.visibleTexts()}", shows("10 Market Sq, Springfield"))
        assertEquals(0, (host.top as com.ralvevex.app12931.activity.menu.MenuController).unreadMessagesConfig.unreadCounter) // own messages are not unread
        // Tapping the place message must start a VIEW intent with a geo uri.
        FeedUi.shownView(content()!!.view!!) { it.id == R.id.location_message_container }!!.tap()
        assertEquals("geo", FeedUi.startedIntent(this)?.data?.scheme)
        // The gallery hands back a content: uri of its media store.
        val photo = File(host.app.cacheDir, "bread.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        val picked = Uri.parse("content://media/external/images/media/7")
        // A provider under the media authority answers every query with one row whose DATA column
        // holds the file's path, which is how the picked uri leads to a file.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(photo.path)) }
            override fun getType(u: Uri): String? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // Registering a gallery for ACTION_PICK lets the app's pick intent resolve.
        shadowOf(host.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        content()!!.view!!.findViewById<View>(R.id.attach_button).tap()
        host.runUntil(500) { false }
        // pick_image appears only after attach_button is tapped, hence the short wait between the
        // two taps.
        content()!!.view!!.findViewById<View>(R.id.pick_image).tap()
        val menu = shadowOf(host.top)
        // The pick result is fed back to the top activity as if the gallery had returned the uri.
        menu.receiveResult(menu.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The server's copy of the conversation must name an attachment ending in _bread.png.
        assertTrue(host.runUntil { get("v2/Chat/App/900").contains("_bread.png") })
    }

    /** Searches the chat for [query] and opens the room of the result [name]. */
    private fun searchAndOpen(query: String, name: String) {
        // Opens the search screen through the top activity's options menu.
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_search_user))
        assertTrue(host.runUntil { content() is BaseChatSearchFragment })
        // The query goes into the first EditText among the direct children of this search view.
        val search = content()!!.view!!.findViewById<android.view.ViewGroup>(R.id.animated_search_view)
        (0 until search.childCount).map { search.getChildAt(it) }.filterIsInstance<EditText>().first().setText(query)
        assertTrue("search shows ${host.visibleTexts()}", shows(name))
        assertTrue(host.click(name))
        assertTrue(host.runUntil { content() is BaseChatRoomFragment })
    }

    @Test
    fun `search finds a user without a conversation and opens a room with them`() {
        signIn()
        openChat()
        searchAndOpen("anna", "Anna Lee")
        sendInRoom("Hi Anna")
        // The searched user's own token reads that user's chats on the server, where the new
        // room's message must show.
        val anna = tokenOf("anna@example.com", "secret2")
        assertTrue(host.runUntil { get("Chat/App", anna).contains("Hi Anna") })
    }

    @Test
    fun `search finds my conversation by the other member's name`() {
        signIn()
        openChat()
        // The search matches the other member's name rather than a message.
        searchAndOpen("shop", "Shop Team")
        assertTrue(shows("Hello! How can we help?"))
    }
}
