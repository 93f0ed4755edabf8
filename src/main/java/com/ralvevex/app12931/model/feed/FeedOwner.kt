package com.ralvevex.app12931.model.feed

import android.os.Parcelable
import com.ralvevex.app12931.model.chat.MemberType
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The author of a post: a client of the app or its admin (memberType).
 */
@Parcelize
data class FeedOwner(
        @SerializedName("id") val id: Int,
        @SerializedName("userName") var userName: String?,
        @SerializedName("imageName") var imageName: String?,
        @SerializedName("memberType") val memberType: MemberType?
) : Parcelable
