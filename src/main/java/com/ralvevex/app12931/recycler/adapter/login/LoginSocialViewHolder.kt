/*
 * Binds one login-type entry to an image row. The background is coloured by whether the type is
 * active, the icon is loaded, and taps are reported to the listener the adapter supplies.
 */
package com.ralvevex.app12931.recycler.adapter.login

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.network.LoginTypeModel
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(itemView: View, private val baseContract: BaseContract,
        private val listener: (LoginTypeModel) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val socialLoginIv = itemView.findViewById<ImageView>(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)
        // The tap hands back the bound model, so the listener knows which login type was chosen.
        socialLoginIv.setOnClickListener { listener.invoke(loginTypesModel) }
    }

    /**
     * Active entries take the main template's background, and inactive ones get a shape tinted
     * with the inactive social-icon colour. Both branches set the background, so a recycled row
     * never keeps the look of the previous entry.
     */
    private fun loadBackground(active: Boolean) {
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context,
                    R.color.social_icon_inactive_bg))
        }
    }

    /**
     * Passes the icon path, the social placeholder drawable and the target view to the shared
     * image downloader.
     */
    private fun loadSocialLogo(iconPath: String) {
        baseContract.imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, socialLoginIv)
    }
}
