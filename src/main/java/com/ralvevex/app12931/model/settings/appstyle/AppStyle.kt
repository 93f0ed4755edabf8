package com.ralvevex.app12931.model.settings.appstyle

import com.google.gson.annotations.SerializedName

/**
 * The template of each part of the app; the main one also styles login.
 */
data class AppStyle(
        @SerializedName("mainTemplateType") val mainTemplateType: TemplateType,
        @SerializedName("feedTemplateType") val feedTemplateType: TemplateType,
        @SerializedName("shopTemplateType") val shopTemplateType: TemplateType,
        @SerializedName("galleryTemplateType") val galleryTemplateType: TemplateType,
        @SerializedName("bookingTemplateType") val bookingTemplateType: TemplateType,
        @SerializedName("loginTemplateType") val loginTemplateType: PrivateLoginTemplateType
)
