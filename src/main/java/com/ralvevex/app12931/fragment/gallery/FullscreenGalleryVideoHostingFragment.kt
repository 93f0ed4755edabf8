/*
 * Shows a hosted video page full screen inside a web view. newInstance stores the URL and the
 * hosting type in the arguments. onViewCreated reads both values back and passes them to
 * videoHostingView.setupWebView. When there are no arguments, the web view is not set up.
 */
package com.ralvevex.app12931.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.file.ServerAttachmentType
import kotlinx.android.synthetic.main.fragment_fullscreen_web_view.*

class FullscreenGalleryVideoHostingFragment : Fragment() {

    companion object {
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType) =
            FullscreenGalleryVideoHostingFragment().apply {
                arguments = Bundle().apply {
                    putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                    // The type goes in through putSerializable and is read back with a cast to
                    // ServerAttachmentType.
                    putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast of the type entry requires arguments built by newInstance; a missing type entry
        // makes the cast throw.
        arguments?.let { args ->
            videoHostingView.setupWebView(
                args.getString(VIDEO_HOSTING_URL_EXTRA),
                args.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            )
        }
    }
}
