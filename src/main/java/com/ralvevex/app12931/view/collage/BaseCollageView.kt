package com.ralvevex.app12931.view.collage

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.serverattachment.ServerAttachment

/**
 * A view that shows the attachments of a multi-file post.
 */
interface BaseCollageView {

    fun setMenuController(menuController: MenuController)

    fun setAttachments(attachments: List<ServerAttachment>)
}
