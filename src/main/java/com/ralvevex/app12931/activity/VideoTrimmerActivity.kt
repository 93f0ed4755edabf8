/*
 * Lets the user trim a video and returns the trimmed clip to the calling fragment. startForResult
 * turns the video URI into a file path, and onCreate hands that path to the K4LVideoTrimmer view
 * along with a maximum duration and an output directory. The activity is registered as the
 * trimmer's listener. It finishes with RESULT_OK and the output URI, or with RESULT_CANCELED.
 */
package com.ralvevex.app12931.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity

import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils

import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    private object Constants {
        const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"
    }

    companion object {

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context: Context? = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            // FileUtils.getPath resolves the URI to a path string, and that string, not the URI,
            // travels in the extra.
            intent.putExtra(Constants.VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        // A missing extra becomes an empty string, so Uri.parse below always receives a non-null
        // value.
        val path = intent.getStringExtra(Constants.VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path " + path)

        val videoTrimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        videoTrimmer.setMaxDuration(15)
        // Registering this activity routes the trimmer's callbacks to getResult, cancelAction,
        // onTrimStarted and onError below.
        videoTrimmer.setOnTrimVideoListener(this@VideoTrimmerActivity)
        videoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR)

        videoTrimmer.setVideoURI(Uri.parse(path))
    }

    override fun onTrimStarted() {
    }

    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [" + uri + "])")

        val intent = Intent()
        // The trimmed file's URI is returned as the intent's data rather than as an extra, so
        // callers read it with getData.
        intent.data = uri
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // The trimmer view is destroyed before finishing only on this cancel path.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onError(message: String) {
    }
}
