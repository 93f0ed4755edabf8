package com.ralvevex.app12931

import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start (start.sh runs it; the test suite doesn't, as its name has no "Test"): starts the backend
 * replacement, points the app at it, launches the app from its launcher under Robolectric, runs it to the
 * menu's first screen, prints the texts that screen shows and saves a screenshot. With -Dstart.item=<text>
 * it then opens the side-menu item that shows that text and does the same for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer.start(Integer.getInteger("start.port", 0))
        System.setProperty("app.server", server.url())
        val host = AppHost()
        host.launch()
        check(host.runUntil { host.top is MenuActivity }) { "the menu did not open; the app shows: ${host.visibleTexts()}" }
        host.runUntil(3_000) { false }
        show(host, "menu")
        System.getProperty("start.item")?.takeIf { it.isNotBlank() }?.let { item ->
            host.openMenu() // as a user does: the toolbar's menu button opens the side menu
            check(host.runUntil(5_000) { host.click(item) }) { "no menu item shows \"$item\"" }
            host.runUntil(5_000) { false }
            show(host, item)
        }
        server.stop()
    }

    private fun show(host: AppHost, name: String) {
        val file = File("target/screen-${name.replace(Regex("\\W+"), "_")}.png")
        host.screenshot(file)
        println("== ${host.top!!.javaClass.simpleName} ($name) shows:")
        host.visibleTexts().forEach { println("  $it") }
        println("== screenshot: ${file.absolutePath}")
    }
}
