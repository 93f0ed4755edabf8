/*
 * Proposed product row whose binding is wholly inherited from BaseProposeProductViewHolder, with
 * no members added.
 */
package com.ralvevex.app12931.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app12931.activity.menu.MenuController

class SubstanceProposeProductViewHolder(itemView: View, menuController: MenuController)
    : BaseProposeProductViewHolder(itemView, menuController)
