/*
 * Shows a list of app data models. Each row is inflated from the layout that the menu controller's
 * current template names. A section type tapped in a row goes back through the callback given to
 * the constructor.
 */
package com.ralvevex.app12931.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.about.appdata.AppDataModel
import com.ralvevex.app12931.model.about.appdata.SectionType
import com.ralvevex.app12931.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController,
                       private val onSectionClicked: (SectionType) -> Unit)
    : RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Replaces the whole contents rather than appending, then redraws every row.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // The layout id is read on each holder creation, so a template change only affects holders
        // created afterwards. The view type is ignored, so all rows share one layout.
        return AboutDataViewHolder(parent.inflate(menuController.mainTemplate.appDataLayoutId),
            onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
