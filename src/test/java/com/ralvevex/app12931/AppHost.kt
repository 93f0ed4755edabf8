package com.ralvevex.app12931

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Plays Android's part for the app under Robolectric: launches the manifest's launcher activity, starts the
 * activities and services that the app asks for, answers permission requests (granted), finishes what the
 * app finishes, and lets the main looper and the network threads run.
 */
class AppHost {
    val app = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private var answered: Any? = null
    private var resumed: ActivityController<out Activity>? = null // setup() leaves a new activity resumed
    private var frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>() // started for a result: who asked, with what

    /** The activity on top. */
    val top: Activity? get() = activities.lastOrNull()?.get()

    fun launch(intent: Intent? = null): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        start((intent ?: main).setClassName(app, launcher))
        return top!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val component = intent.component ?: return println("host: no app here answers $intent")
        val cls = Class.forName(component.className)
        if (Service::class.java.isAssignableFrom(cls)) {
            // One running instance per service, as Android keeps it; a later start reaches the same one.
            services.getOrPut(cls) { Robolectric.buildService(cls as Class<Service>, intent).create() }.withIntent(intent).startCommand(0, 1)
        } else {
            val caller = activities.lastOrNull()?.get()
            val request = caller?.let { shadowOf(it).peekNextStartedActivityForResult() }?.takeIf { it.intent.filterEquals(intent) }
            if (request != null) shadowOf(caller).nextStartedActivityForResult
            activities.lastOrNull()?.let { if (resumed === it) it.pause(); it.stop() }
            resumed = null
            activities += Robolectric.buildActivity(cls as Class<Activity>, intent).setup().also { resumed = it }
            if (request != null) callers[top!!] = caller to request.intent
        }
    }

    /** Runs the app until [done] holds or [timeoutMs] passes; true when it holds. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            top?.window?.decorView?.let { drawFrame(it) }
            answerPermissions()
            shadowOf(app).nextStartedActivity?.let { start(it) }
            shadowOf(app).nextStartedService?.let { start(it) }
            services.values.removeIf { c -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
            activities.filter { it.get().isFinishing }.forEach { if (resumed === it) { it.pause(); resumed = null }; it.stop().destroy(); activities -= it; handBack(it.get()) }
            activities.lastOrNull()?.let { if (!it.get().isFinishing && resumed !== it) { it.resume(); resumed = it } }
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** A frame at the window's size, as the screen draws one: it moves scrolls and drawers on. */
    private fun drawFrame(root: View) {
        if (frame.width != root.width || frame.height != root.height) {
            frame = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        }
        root.draw(Canvas(frame))
    }

    /** Hands the result of a finished activity to the one that started it for a result, as Android does. */
    private fun handBack(finished: Activity) {
        val (caller, request) = callers.remove(finished) ?: return
        if (!caller.isDestroyed) shadowOf(caller).receiveResult(request, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    }

    private fun answerPermissions() {
        val activity = top ?: return
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Android clears the pending request before it hands the result back; otherwise the next request is refused.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Turns the screen: Android makes the top activity again, its fragments from the saved state. */
    fun rotate() {
        activities.last().recreate()
    }

    /** Finishes every activity the app still has, as Android does when the app goes away. */
    fun finishAll() {
        activities.reversed().forEach { runCatching { if (resumed === it) it.pause(); it.stop().destroy() } }
        resumed = null
        activities.clear()
        services.values.forEach { runCatching { it.destroy() } }
        services.clear()
    }

    /** The texts that the top activity shows. */
    fun visibleTexts(view: View = top!!.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the first shown view of the top activity whose text is [text]; false when there is none. */
    fun click(text: String, view: View = top!!.window.decorView): Boolean = when {
        !view.isShown -> false
        view is TextView && view.text.toString().equals(text, true) -> clickable(view).tryTap()
        view is ViewGroup -> (0 until view.childCount).any { click(text, view.getChildAt(it)) }
        else -> false
    }

    /** Opens the side menu as a user does: a tap on the toolbar's navigation button. */
    fun openMenu(): Boolean {
        val toolbar = find(top!!.window.decorView) { it is androidx.appcompat.widget.Toolbar && it.isShown } as androidx.appcompat.widget.Toolbar?
        val button = toolbar?.let { t -> (0 until t.childCount).map { t.getChildAt(it) }.firstOrNull { it is android.widget.ImageButton } }
        return (button?.tap() ?: false).also { runUntil(1_500) { false } }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    private fun clickable(view: View): View =
        if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    fun screenshot(file: File) {
        val root = top!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** What a user can tap: shown, with a width and a height, and inside the window. */
val View.tappable: Boolean get() = isShown && width > 0 && height > 0 && getGlobalVisibleRect(Rect())

/** Taps the view as a user does; fails where a user could not (hidden, 0 px, or outside the window). */
fun View.tap(): Boolean {
    shadowOf(Looper.getMainLooper()).idle() // the frame the user sees before tapping
    scrollIntoWindow()
    check(tappable) { "a user can't tap ${runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)}: shown=$isShown, ${width}x$height at ${IntArray(2).also { getLocationInWindow(it) }.toList()} in ${rootView.width}x${rootView.height}" }
    return performClick()
}

/** Scrolls to the view as a user does and taps it if a user can; false where a user could not. */
fun View.tryTap(): Boolean {
    scrollIntoWindow()
    return tappable && performClick()
}

/** Scrolls the view into the window as a user's scroll does: a collapsing app bar above it collapses first. */
private fun View.scrollIntoWindow() {
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    if (tappable || !isShown) return
    val bars = generateSequence(parent as? View) { it.parent as? View }.filterIsInstance<CoordinatorLayout>()
        .flatMap { c -> (0 until c.childCount).map { c.getChildAt(it) } }.filterIsInstance<AppBarLayout>().toList()
    if (bars.isEmpty()) return
    bars.forEach { it.setExpanded(false, false) }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
}
