/*
 * A Parcelable chat participant, read by Gson, that pairs a nullable id with its MemberType.
 */
package com.ralvevex.app12931.model.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member(
        @SerializedName("id") val id: Int?,
        @SerializedName("memberType") val memberType: MemberType
) : Parcelable
