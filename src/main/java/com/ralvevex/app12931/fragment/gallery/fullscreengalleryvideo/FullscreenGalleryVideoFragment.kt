/*
 * Plays one gallery video full screen. newInstance stores the file in the fragment arguments.
 * onCreate reads the file back and casts the host activity to BaseContract. onViewCreated styles
 * the player from the activity's feed template and starts playing the file's video name. The host
 * must implement BaseContract and the arguments must be set before onCreate runs.
 */
package com.ralvevex.app12931.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.view.videoplayer.PlayerOwnerPlayerView
import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var file: GeekFile
    private lateinit var  baseContract: BaseContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The !! throws if the fragment was created without arguments, for example when it is not
        // built through newInstance.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
        // Throws ClassCastException if the host activity does not implement BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // Reads the argument again as nullable, so the video name passed to play may be null.
        val geekFile: GeekFile? = arguments?.getParcelable(ARTYGEEK_FILE_EXTRA)

        val videoView = view.findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        // The style depends on both the contract and the activity.
        val videoViewStyle = baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!)
        videoView.setStyle(videoViewStyle)

        videoView.play(geekFile?.videoName)
    }

    /**
     * Used by newInstance to wrap the file under the private key that onCreate and onViewCreated
     * read.
     */
    protected fun getBundle(file: GeekFile): Bundle {
        return Bundle().apply {
            putParcelable(ARTYGEEK_FILE_EXTRA, file)
        }
    }

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            return FullscreenGalleryVideoFragment().apply {
                arguments = getBundle(geekFile)
            }
        }
    }
}
