/*
 * A feed adapter that takes its template from the menu controller's feed template and inherits all
 * list and playback handling.
 */
package com.ralvevex.app12931.recycler.adapter.feed

import android.content.Context
import com.ralvevex.app12931.activity.menu.MenuController

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate() = menuController.feedTemplate
}
