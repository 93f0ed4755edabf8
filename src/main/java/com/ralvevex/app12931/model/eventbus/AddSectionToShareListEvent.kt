/*
 * Immutable value pairing a section's checked state with its integer id.
 */
package com.ralvevex.app12931.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
