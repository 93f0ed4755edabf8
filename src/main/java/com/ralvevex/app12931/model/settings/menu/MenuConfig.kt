package com.ralvevex.app12931.model.settings.menu

import android.graphics.Color
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.google.gson.annotations.SerializedName

/**
 * The side menu: its entries, its style and the brand colours as "#RRGGBB" strings. The first
 * colour is the brand colour; the first and last give the gradient.
 */
data class MenuConfig(
        @SerializedName("navigationItems") val navigationItems: List<NavigationItem> = emptyList(),
        @SerializedName("menuType") val menuType: MenuType,
        @SerializedName("isProfileAvailable") val isProfileAvailable: Boolean,
        @SerializedName("appColors") val appColors: List<String> = emptyList()
) {

    fun parsedColor(): Int = Color.parseColor(appColors.first())

    /**
     * With one colour the gradient is plain.
     */
    fun gradient(): BrandGradient = BrandGradient(Color.parseColor(appColors.first()), Color.parseColor(appColors.last()))
}
