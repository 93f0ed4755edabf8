/*
 * Gson reads the app's about data into AppDetailsModel: its name and description, email, phone
 * numbers, locations, social links, weekly opening hours with an hour offset, images and optional
 * terms of use. The one helper below reads the terms text without a null check at the call site.
 */
package com.ralvevex.app12931.model.about.appdetailsmodel

import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.model.about.PhoneNumber
import com.ralvevex.app12931.model.about.SocialLink
import com.ralvevex.app12931.model.about.TermsOfUse
import com.google.gson.annotations.SerializedName

/**
 * Reply of AppDetails/AppV2/{appId}: what the about screen shows.
 */
data class AppDetailsModel(
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String?,
        @SerializedName("email") val email: String,
        @SerializedName("phoneNumbers") val phoneNumbers: List<PhoneNumber>,
        @SerializedName("locations") val locations: List<Location>,
        @SerializedName("socialLinks") val socialLinks: List<SocialLink>,
        @SerializedName("dailySchedules") val dailySchedules: List<DailySchedule>,
        @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("imageIconName") val imageIconName: String?,
        @SerializedName("coverPhoto") val coverPhoto: String?,
        @SerializedName("termsOfUse") val termsOfUse: TermsOfUse?
)

/**
 * Returns null both when the reply has no termsOfUse and when its text is null, so callers cannot
 * tell the two cases apart.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
