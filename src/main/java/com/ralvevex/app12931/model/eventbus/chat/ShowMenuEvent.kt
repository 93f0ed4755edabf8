/*
 * Class with no fields; it has only identity equality, since it is not a data class.
 */
package com.ralvevex.app12931.model.eventbus.chat

class ShowMenuEvent
