/*
 * Provides the substance-styled screen built on BaseNewPostFragment. It shows attachments in a
 * two-column grid, uses a substance toolbar, a substance send icon and a substance preview view.
 * newInstance stores the post being edited under BaseNewPostFragment.EDITING_FEED_EXTRA, and a
 * null value is stored as it is.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.feed.BaseNewPostOgView
import com.ralvevex.app12931.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewPostFragment: BaseNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    override val ogView: BaseNewPostOgView get() {
        // Each read builds a new preview view. context!! throws if the fragment is not attached.
        return SubstanceNewPostPostOgView(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v(TAG, "onViewCreated")
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController,
                view.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
        // The send icon and toolbar are set up before the base class runs its own onViewCreated.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        // view!! throws if this is called before the view exists or after it has been destroyed.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
                .setTitle(title)
    }

    companion object {

        val TAG = SubstanceNewPostFragment::class.java.simpleName
        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            val fragment = SubstanceNewPostFragment()
            val arguments = Bundle()
            arguments.putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = arguments
            return fragment
        }
    }
}
