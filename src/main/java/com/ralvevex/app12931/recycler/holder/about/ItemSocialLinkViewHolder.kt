/*
 * Shows one social link as an icon that is loaded through BaseContract's image downloader, tinted
 * with the brand colour, and opens the link's URL when tapped.
 */
package com.ralvevex.app12931.recycler.holder.about

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.about.SocialLink
import com.ralvevex.app12931.util.openUrl
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape

class ItemSocialLinkViewHolder(itemView: View,
                               private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {
    private val socialLinkIv = itemView.findViewById<ImageView>(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // The placeholder drawable goes to the downloader along with the icon path and the target
        // view.
        baseContract.imageDownloader.downloadSimpleImage(
                socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // Each bind replaces the listener, so a recycled view opens the current item's URL.
        socialLinkIv.setOnClickListener {
            socialLinkIv.context.openUrl(socialAccount.url)
        }
    }
}
