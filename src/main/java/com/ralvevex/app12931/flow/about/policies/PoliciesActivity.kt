/*
 * Shows one PDF document on its own screen. start packs a file name and a title into the launch
 * intent. onCreate reads them back and passes them to a PdfViewFragment, which it places in the
 * layout's container.
 */
package com.ralvevex.app12931.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * This is the launch entry point. The fragment downloads the file named by pdfFileName and
         * shows title in the activity's title bar.
         */
        fun start(context: Context, pdfFileName: String, title: String) {
            val intent = Intent(context, PoliciesActivity::class.java).apply {
                putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
                putExtra(TITLE_EXTRA, title)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)
        // A missing extra becomes an empty string rather than null, so the fragment always gets a
        // non-null name and title.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""
        // replace removes any fragment already in the container, so a recreated activity shows
        // only the newly created fragment.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                PdfViewFragment.newInstance(pdfFileName, title),
                PdfViewFragment.TAG
            )
            .commitAllowingStateLoss()
    }
}
