package com.ralvevex.app12931.util.validation

/**
 * Checks a form's validators in the order added; checking stops at the first invalid field, which
 * shows its error.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean = validators.all { it.isValid() }
}
