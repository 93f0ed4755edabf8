/*
 * New-post screen in the Blueberry style. It is built through newInstance, which stores the feed
 * being edited in its arguments, and it uses a Blueberry-specific preview view. The send icon is
 * tinted with the brand color once the view is created. Later, initSendImageColor switches that
 * tint according to whether its text argument is empty.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.view.feed.BaseNewPostOgView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    companion object {
        /**
         * The feed may be null and is stored under EDITING_FEED_EXTRA either way.
         */
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            val bundle = Bundle()
            bundle.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutRes = R.layout.fragment_new_post_blueberry
    /**
     * Each read creates a new view. It throws if the fragment has no context.
     */
    override val ogView: BaseNewPostOgView
        get() = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after the parent has set the grey icon, so the brand tint replaces the grey.
        super.onViewCreated(view, savedInstanceState)
        val drawable = sendImage.drawable
        colorizeDrawable(drawable, menuController.brandColor)
    }

    override fun initSendImageColor(desc: String) {
        @ColorInt val circleColor: Int
        // An empty description keeps the brand color; any other text switches to the fixed
        // blueberry blue.
        if (desc.isEmpty()) {
            circleColor = menuController.brandColor
        } else {
            circleColor = ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        }
        val drawable = sendImage.drawable
        colorizeDrawable(drawable, circleColor)
    }
}
