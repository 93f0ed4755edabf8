package com.ralvevex.app12931

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import java.io.File

/** Every layout of the app inflates in the app's theme: no view class, style, drawable, string or id it names is missing. */
@RunWith(RobolectricTestRunner::class)
class ResourcesInflateTest {

    @Test
    fun `every layout of the app inflates`() {
        // An activity's inflater, as the screens have: it also places the <fragment> tags.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = context.layoutInflater
        val files = File("../src/main/res/layout").listFiles()!!.sorted()
        val failures = files.mapNotNull { file ->
            val name = file.name.removeSuffix(".xml")
            val id = R.layout::class.java.getField(name).getInt(null)
            try {
                inflater.inflate(id, FrameLayout(context), file.readText().contains("<merge"))
                null
            } catch (e: Exception) {
                "$name: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }

    @Test
    fun `every menu of the app inflates`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        File("../src/main/res/menu").listFiles()!!.forEach { file ->
            val id = R.menu::class.java.getField(file.name.removeSuffix(".xml")).getInt(null)
            activity.menuInflater.inflate(id, PopupMenu(activity, View(activity)).menu)
        }
    }
}
