package com.ralvevex.app12931.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Finds a child view by id on first read. The fragment form looks again whenever the fragment's
 * view has been recreated.
 */
fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Any?, T> = lookup(true, id) { window.decorView }

fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Any?, T> = lookup(true, id) { view }

fun <T : View> RecyclerView.ViewHolder.view(@IdRes id: Int): ReadOnlyProperty<Any?, T> = lookup(true, id) { itemView }

fun <T : View> View.view(@IdRes id: Int): ReadOnlyProperty<Any?, T> = lookup(true, id) { this }

/**
 * Like view, for views that some layouts leave out: null when absent.
 */
fun <T : View> Activity.optionalView(@IdRes id: Int): ReadOnlyProperty<Any?, T?> = lookup(false, id) { window.decorView }

fun <T : View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Any?, T?> = lookup(false, id) { view }

fun <T : View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<Any?, T?> = lookup(false, id) { itemView }

fun <T : View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<Any?, T?> = lookup(false, id) { this }

private fun <T : View?> lookup(required: Boolean, @IdRes id: Int, root: () -> View?): ReadOnlyProperty<Any?, T> =
        object : ReadOnlyProperty<Any?, T> {
            private var cachedRoot: View? = null
            private var cached: View? = null

            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                val currentRoot = root()
                // Without a root (a late callback after the view is destroyed) the last view found stays.
                if (currentRoot != null && (cached == null || currentRoot !== cachedRoot)) {
                    cachedRoot = currentRoot
                    cached = currentRoot?.findViewById(id)
                }
                if (cached == null && required) {
                    throw IllegalStateException("View ${property.name} not found")
                }
                return cached as T
            }
        }

infix fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

@JvmName("isVisibleOf")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun ViewGroup?.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(this!!.context).inflate(layoutRes, this, false)

fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, true)

/**
 * The activity this view is shown in; throws for a view whose context is no activity.
 */
val View.activity: Activity
    get() = context.findActivity()

fun RecyclerView.getActivity(): Activity = context.findActivity()

internal fun Context.findActivity(): Activity {
    var context: Context = this
    while (context !is Activity) {
        context = (context as? ContextWrapper)?.baseContext
                ?: throw IllegalStateException("View is not attached to an activity: $this")
    }
    return context
}

fun View.isRtl(): Boolean = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/**
 * Makes the web addresses, emails and phone numbers in the text clickable.
 */
fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Runs the action once, just before the view is next drawn (when it has its size).
 */
fun <T : View> T.doOnPreDraw(action: (T) -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            action(this@doOnPreDraw)
            return true
        }
    })
}
