package com.ralvevex.app12931.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One contact section of the about screen: its title, icon and one line per value.
 */
data class AppDataModel(
        @StringRes val sectionTitleId: Int,
        @DrawableRes val sectionLogoId: Int,
        val dataList: List<String>,
        val sectionType: SectionType
)
