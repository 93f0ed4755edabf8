/*
 * Inflates its layout into itself and fills the photo and name either from an account or with a
 * log-in prompt and placeholder. setMenuController must come before setUserAccount, which loads
 * the photo through the controller's image downloader.
 */
package com.ralvevex.app12931.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.account.acountmodel.userName

/**
 * The user's photo and name at the top of the Substance drawer; with nobody logged in it invites
 * to log in.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val photoIv: ImageView
    private val nameTv: TextView
    /**
     * Declared lateinit, so reading it before setMenuController throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuController: MenuController

    init {
        orientation = HORIZONTAL
        // Inflating with this view as the root adds the layout's views as its children, so the
        // findViewById calls below find them.
        View.inflate(context, R.layout.view_substance_drawer_user_profile, this)
        photoIv = findViewById(R.id.user_photo)
        nameTv = findViewById(R.id.user_name)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        nameTv.text = account.userName()
        menuController.imageDownloader.downloadArtyGeekImage(photoIv, account.imageName, R.drawable.placeholder_user_image)
    }

    fun setNoUserAccount() {
        nameTv.setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        // Replaces whatever photo a previous account left in the view.
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }
}
