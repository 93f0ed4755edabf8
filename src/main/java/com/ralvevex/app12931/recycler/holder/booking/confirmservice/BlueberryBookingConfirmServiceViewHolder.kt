/*
 * Blueberry style confirmation row, reusing all binding from
 * MainStylesBookingConfirmServiceViewHolder unchanged.
 */
package com.ralvevex.app12931.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : MainStylesBookingConfirmServiceViewHolder(root, menuController)
