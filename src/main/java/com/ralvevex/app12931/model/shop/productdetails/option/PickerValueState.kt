package com.ralvevex.app12931.model.shop.productdetails.option

/**
 * How an option value shows in the picker.
 */
enum class PickerValueState {
    UNSELECTED,
    SELECTED,
    DISABLE
}
