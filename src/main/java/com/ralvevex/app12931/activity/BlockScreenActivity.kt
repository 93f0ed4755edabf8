package com.ralvevex.app12931.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app12931.R
import timber.log.Timber

/**
 * Shown when the server reports the application as stopped. Nothing leads on from here: back
 * closes the app.
 */
class BlockScreenActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BlockScreenActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_block_screen)
    }

    override fun onBackPressed() {
        finishAffinity()
    }
}
