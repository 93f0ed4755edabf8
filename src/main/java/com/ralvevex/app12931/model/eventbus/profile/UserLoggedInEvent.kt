/*
 * Fieldless marker type; its class is the whole message it carries.
 */
package com.ralvevex.app12931.model.eventbus.profile

class UserLoggedInEvent
