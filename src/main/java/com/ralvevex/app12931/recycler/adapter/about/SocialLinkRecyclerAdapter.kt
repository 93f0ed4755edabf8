/*
 * Lists social links in a fixed item layout. Each holder receives the base contract, and each row
 * is bound to the link at its position. The list is set as a whole through addAll.
 */
package com.ralvevex.app12931.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.about.SocialLink
import com.ralvevex.app12931.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) :
        RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks = mutableListOf<SocialLink>()

    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * The second argument is the view type, which is not used, so every row uses the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    /**
     * Binding takes its item by position, so it relies on addAll having notified the view of the
     * current list size.
     */
    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
