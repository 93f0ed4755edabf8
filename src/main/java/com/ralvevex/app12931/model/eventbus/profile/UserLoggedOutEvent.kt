/*
 * Fieldless marker type with no payload, so receivers learn only its kind.
 */
package com.ralvevex.app12931.model.eventbus.profile

class UserLoggedOutEvent
