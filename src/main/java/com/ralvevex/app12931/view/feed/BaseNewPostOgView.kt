/*
 * Shows an Open Graph link preview in a layout chosen by the subclass. Construction inflates that
 * layout and looks up the photo, title, description, link and remove views, so the layout must
 * contain views with those ids. After that, bindModel fills the views and setOnDismissListener
 * wires the remove button.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        // An empty image string becomes null because Picasso rejects an empty path but treats a
        // null path as "no request", so the placeholder is shown.
        Picasso.with(context).load(if (model.image.isNullOrEmpty()) null else model.image)
                .placeholder(R.drawable.image_placeholder).into(photoView)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        // A view holds only one click listener, so each call replaces the previous listener.
        cancelButton.setOnClickListener { listener() }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

}
