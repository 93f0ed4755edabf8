package com.ralvevex.app12931.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<T> for Gson, for an element class known only at run time.
 */
class ListParameterizedType<T>(private val elementClass: Class<T>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementClass)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
