/*
 * Fieldless marker type with no payload, so only its class carries meaning.
 */
package com.ralvevex.app12931.model.eventbus.shop

class GoToSubCategoriesEvent
