package com.ralvevex.app12931.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shop category; isAnySubCategory tells whether it opens sub-categories or its products.
 */
@Parcelize
data class ShopCategoryModel(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("isAnySubCategory") val isAnySubCategory: Boolean
) : Parcelable
