/*
 * Shows an Open Graph preview card that opens its link when tapped, in a layout supplied by the
 * subclass. The tap handler reads the URL back from the link text view rather than from the model,
 * so a tap only has a meaningful target after bindModel has run. A null model hides the card. A
 * photo click listener makes the photo handle its own taps.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        // The handler receives this view as root, so root.context and context are the same here.
        setOnClickListener(::startActivity)
    }

    // Opens the shown link only if some activity can handle it
    private fun startActivity(root: View) {
        // The URL comes from the displayed text. Before binding, this is an empty string.
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(linkView.text.toString()))
        if (context.packageManager.queryIntentActivities(viewIntent, 0).size > 0) {
            root.context.startActivity(viewIntent)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph?) {
        // The early return leaves the previous model's texts in place behind the hidden card.
        // Binding a model again shows it.
        setVisible(model != null)
        if (model == null) return
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        // takeIf turns an empty image string into null, so Picasso shows the placeholder instead
        // of rejecting an empty path.
        Picasso.with(context).load(model.image?.takeIf { it.isNotEmpty() }).placeholder(R.drawable.image_placeholder).into(photoView)
    }

    fun setOnPhotoClickedListener(listener: ((View) -> Unit)) {
        photoView.setOnClickListener(listener)
    }
}
