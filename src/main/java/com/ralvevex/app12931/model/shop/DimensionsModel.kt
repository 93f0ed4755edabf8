package com.ralvevex.app12931.model.shop

import com.ralvevex.app12931.model.shop.productdetails.option.Option

/**
 * One row of the option picker: an option name (title) and the values offered for it.
 */
data class DimensionsModel(
        val title: String,
        val options: List<Option>
)
