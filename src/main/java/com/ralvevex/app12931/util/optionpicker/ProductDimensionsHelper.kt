package com.ralvevex.app12931.util.optionpicker

import com.ralvevex.app12931.model.shop.DimensionsModel
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.model.shop.productdetails.option.PickerValueState

/**
 * The picker rows of the product: one per option name, with every value its dimensions offer.
 * A selected value is SELECTED; a value no in-stock dimension offers together with the other
 * selected values is DISABLE.
 */
fun BaseProductModel.getDimensionsModels(selectedOptions: List<Option>): List<DimensionsModel> {
    val dimensions = dimensions.orEmpty()
    val allOptions = dimensions.flatMap { it.options }.distinct()
    return allOptions.map { it.name }.distinct().map { name ->
        DimensionsModel(name, allOptions.filter { it.name == name }.map { option ->
            option.copy().apply { pickerValueState = stateOf(option, selectedOptions, dimensions) }
        })
    }
}

private fun stateOf(option: Option, selectedOptions: List<Option>, dimensions: List<Dimension>): PickerValueState {
    if (option in selectedOptions) return PickerValueState.SELECTED
    val otherSelected = selectedOptions.filter { it.name != option.name }
    val isAvailable = dimensions.any { dimension ->
        !dimension.isOutOfStock() && option in dimension.options && dimension.options.containsAll(otherSelected)
    }
    return if (isAvailable) PickerValueState.UNSELECTED else PickerValueState.DISABLE
}

/**
 * The dimension made of exactly the selected options; null until one value of each is chosen.
 */
fun BaseProductModel.getDimensionByOption(selectedOptions: List<Option>): Dimension? =
        dimensions?.firstOrNull { it.options.toSet() == selectedOptions.toSet() }
