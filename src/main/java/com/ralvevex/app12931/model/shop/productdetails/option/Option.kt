package com.ralvevex.app12931.model.shop.productdetails.option

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One option of a dimension, e.g. name "Size" with value "XL". Options are equal by name, value
 * and type; pickerValueState is the picker's own state.
 */
@Parcelize
data class Option(
        @SerializedName("name") val name: String = "",
        @SerializedName("value") val value: String = "",
        @SerializedName("type") val type: OptionType = OptionType.CUSTOM
) : Parcelable {

    @IgnoredOnParcel
    @Transient
    var pickerValueState: PickerValueState = PickerValueState.UNSELECTED
}
