package com.ralvevex.app12931.model.shop.productdetails

import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension

/**
 * The dimensions of a product that the options list lets the user choose among.
 */
data class OptionsTable(
        val dimensions: List<Dimension>
)
