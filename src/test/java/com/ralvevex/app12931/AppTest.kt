package com.ralvevex.app12931

import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.stubserver.State
import com.ralvevex.app12931.stubserver.StubServer
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/**
 * Base of the tests that run the app: each test gets a fresh backend replacement, seeded as [seed] says, on
 * one port for the whole test JVM (the app reads the server's address once per process), and an [AppHost]
 * that starts the app from its launcher.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    lateinit var host: AppHost

    /** Picks the seed variant of the test, e.g. `state.setMenuType("SUBSTANCE")`. */
    protected open fun seed(state: State) {}

    @Before
    fun startServer() {
        server = StubServer.start(port) { seed(it) }
        System.setProperty("app.server", server.url())
        host = AppHost()
    }

    @After
    fun stopServer() {
        host.finishAll()
        server.stop()
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        // The bus outlives the test's looper: a delivery the looper dropped would leave it stuck, so each test gets its own.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Launches the app and runs it until the menu shows its first screen. */
    fun launchToMenu(): MenuActivity {
        host.launch()
        check(host.runUntil { host.top is MenuActivity }) { "the menu did not open; the app shows ${host.visibleTexts()}" }
        host.runUntil(1_000) { false }
        return host.top as MenuActivity
    }

    companion object {
        val port: Int by lazy { ServerSocket(0).use { it.localPort } }
    }
}
