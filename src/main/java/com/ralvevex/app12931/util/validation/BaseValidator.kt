/*
 * Single-method contract that every validator here implements; isValid returns true when its input
 * passes.
 */
package com.ralvevex.app12931.util.validation

interface BaseValidator {
  fun isValid(): Boolean
}
