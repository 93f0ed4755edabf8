/*
 * Base holder for event list rows: bind sets the title, chooses between the image and its
 * placeholder, asks the menu controller's image downloader to load the picture, and then calls
 * initListeners. Subclasses extend both bind and initListeners, which are @CallSuper. The share
 * and location listeners and the location and finished views are kept protected so subclasses can
 * reach them.
 */
package com.ralvevex.app12931.recycler.holder.event.list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.FullscreenImageActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.util.extension.android.setVisible
import timber.log.Timber

abstract class BaseEventViewHolder(
    itemView: View,
    protected val menuController: MenuController,
    protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
    protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : RecyclerView.ViewHolder(itemView) {

    protected val titleView = itemView.findViewById<TextView>(R.id.title)
    protected val imageView = itemView.findViewById<ImageView>(com.ralvevex.app12931.R.id.image)
    protected val locationView = itemView.findViewById<TextView>(com.ralvevex.app12931.R.id.location)
    protected val containerFinished = itemView.findViewById<LinearLayout>(com.ralvevex.app12931.R.id.container_finished)
    private val placeholderView = itemView.findViewById<View>(com.ralvevex.app12931.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // Exactly one of placeholder and image is made visible: a null or empty image shows the
        // placeholder, and any other value shows the image.
        placeholderView setVisible (event.image.isNullOrEmpty())
        imageView setVisible (!event.image.isNullOrEmpty())
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // menuController.activity must be an Activity and event.image must be non-null, or the
            // cast or the !! throws on click.
            FullscreenImageActivity.start(menuController.activity as Activity, imageView, event.image!!)
        }
    }
}
