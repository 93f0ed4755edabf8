/*
 * Base for comment rows: it inflates the layout id passed by a subclass into a vertical
 * LinearLayout and fills the avatar, name, date and text views from a CommentModel. The image
 * downloader and menu controller are set after construction and kept nullable. setData uses the
 * downloader only when it is set, while the profile click handler relies on the controller.
 * Subclasses that override setData must call this version, as @CallSuper marks.
 */
package com.ralvevex.app12931.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.commentmodel.isClient
import com.ralvevex.app12931.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.getFullSpaceDateTime
import de.hdodenhof.circleimageview.CircleImageView

@SuppressLint("ViewConstructor")
open class BaseCommentView(@LayoutRes val layoutId: Int,
                           context: Context,
                           attrs: AttributeSet? = null,
                           defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    protected val userLogoView by view<CircleImageView>(R.id.user_logo)
    protected val userNameView by view<TextView>(R.id.user_name)
    protected val dateView by view<TextView>(R.id.date)
    protected val commentView by view<TextView>(R.id.user_comment)
    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    init {
        orientation = VERTICAL
        inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    @CallSuper
    open fun setData(model: CommentModel) {
        // An owner with no image name gets the local user placeholder. Otherwise the image is
        // fetched only if a downloader was set, with a different placeholder shown while it loads.
        if (model.commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, model.commentOwner?.imageName,
                    R.drawable.image_placeholder)
        }

        // Listeners are cleared in the else branch so that, if setData is called again on the same
        // view, a non-client comment does not keep the previous profile link.
        if (model.isClient()) {
            val listener = OnClickListener {
                menuController!!.navigationController.goProfile(model.commentOwner?.id!!)
            }
            userNameView.setOnClickListener(listener)
            userLogoView.setOnClickListener(listener)
        } else {
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }
        // A missing owner or user name falls back to the UNKNOWN string.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = model.createdOn.getFullSpaceDateTime()

        commentView.text = model.text
        commentView.makeTextViewWithHyperlink()
    }
}
