/*
 * Blueberry version of the contact-data dialog: it supplies its own layout and paints the save
 * button in the brand colour from MenuController.
 */
package com.ralvevex.app12931.fragment.account.usernamephonesetter

import android.view.View
import android.widget.Button

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.colorizeButtons

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {
        fun newInstance(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_user_data_input_blueberry

    override fun initViews(root: View, saveButton: Button) {
        // menuController is set in onCreateDialog before initViews runs, so it is ready here.
        colorizeButtons(menuController.brandColor, saveButton)
    }
}
