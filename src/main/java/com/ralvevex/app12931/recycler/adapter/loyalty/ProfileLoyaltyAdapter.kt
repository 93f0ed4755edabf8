/*
 * Shows loyalty models in a RecyclerView, one row per model inflated from item_my_loyalty, and
 * gives each holder the constructor's menu controller to bind against.
 */
package com.ralvevex.app12931.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.MyLoyaltyModel
import com.ralvevex.app12931.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties = ArrayList<MyLoyaltyModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount() = loyalties.size

    /**
     * Copies the given models into the adapter's own list and redraws every row, so later changes
     * to modelList don't show until this is called again; an empty list leaves no rows.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>){
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }

}
