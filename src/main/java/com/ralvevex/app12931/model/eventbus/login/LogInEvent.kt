/*
 * Empty marker type with no fields, so receivers react to its class alone.
 */
package com.ralvevex.app12931.model.eventbus.login

class LogInEvent
