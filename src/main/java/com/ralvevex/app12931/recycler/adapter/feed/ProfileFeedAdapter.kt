/*
 * Specialises BaseFeedAdapter for the profile screen by supplying menuController's profile feed
 * template; all other behaviour is inherited.
 */
package com.ralvevex.app12931.recycler.adapter.feed

import android.content.Context
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController)
    : BaseFeedAdapter(context, menuController) {
    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate
}
