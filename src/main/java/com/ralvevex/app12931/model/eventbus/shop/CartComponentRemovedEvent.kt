/*
 * Describes a removal with a nullable product and a nullable component; Builder fills them through
 * chained setters that return itself, and build copies whatever has been set.
 */
package com.ralvevex.app12931.model.eventbus.shop

import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(
    val product: ProductModel?,
    val component: Component?
)
{
    class Builder()
    {
        /**
         * Both fields start null, so build still works when a setter was skipped and leaves that
         * value null.
         */
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) : Builder
        {
            this.product = product
            return this
        }

        /**
         * Repeated calls overwrite the stored component, so the last one wins.
         */
        fun setSubProduct(component: Component) : Builder
        {
            this.component = component
            return this
        }

        /**
         * Each call creates a new event from the current values, so one builder can produce
         * several events.
         */
        fun build() : CartComponentRemovedEvent
        = CartComponentRemovedEvent(product, component)
    }
}
