/*
 * Purchase product row that uses the base binding exactly as it is.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) :
    BaseMyPurchaseInfoProductViewHolder(root, menuController)
