/*
 * Adapts a BaseAddressContainer to BaseValidator by returning its areInputsValid result as
 * isValid.
 */
package com.ralvevex.app12931.util.validation

import com.ralvevex.app12931.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {
  override fun isValid(): Boolean
      = addressContainer.areInputsValid()
}
