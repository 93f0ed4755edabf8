/*
 * Fieldless marker type; it is a plain class, so two distinct instances are never equal.
 */
package com.ralvevex.app12931.model.eventbus.profile

class ProfileEditEvent
