/*
 * Shows one gallery image full screen in a zoomable image view. newInstance stores the link in the
 * fragment arguments, and onCreate reads it back. onAttach takes the activity's BaseContract,
 * which onViewCreated later uses for its image downloader, so onAttach must run first. The
 * downloader loads the link into touchImage, with a black placeholder. When the page stops being
 * visible, the zoom is reset so the image reopens unzoomed.
 */
package com.ralvevex.app12931.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.view.TouchImageView
import kotlinx.android.synthetic.main.fullscreen_image_item.*
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    companion object {
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String) = FullscreenGalleryImageFragment().apply {
            arguments = Bundle().apply {
                putString(IMAGE_LINK_EXTRA, imageLink)
            }
        }
    }

    /**
     * Set in onAttach from the host activity; reading it before attach throws because it is
     * lateinit.
     */
    private lateinit var baseContract: BaseContract

    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the entry are missing, an empty link is passed on to the downloader.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    /**
     * This can be called before the view exists, when touchImage is still null; the ?. call then
     * skips the reset.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${touchImage}")
        if (!isVisibleToUser) {
            touchImage?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onAttach having already set baseContract.
        val imageDownloader: ImageDownloader = baseContract.imageDownloader
        imageDownloader.downloadArtyGeekImage(
            touchImage,
            imageLink,
            R.drawable.image_placeholder_black
        )
    }
}
