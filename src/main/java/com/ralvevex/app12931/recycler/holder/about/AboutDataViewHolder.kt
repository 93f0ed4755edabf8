/*
 * Binds one about-screen section to a row that shows its logo, title and data lines, and reports a
 * tap on the row as that section's type.
 */
package com.ralvevex.app12931.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.appdata.AppDataModel
import com.ralvevex.app12931.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          internal val listener: (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable so the layout may omit the logo view, in which case bind skips the image.
     */
    private val sectionIv: ImageView? = root.findViewById<ImageView>(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        // Each dataList entry goes on its own line.
        dataListTv.text = TextUtils.join("\n", appDataModel.dataList)
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }
}
