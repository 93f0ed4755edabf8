package com.ralvevex.app12931.model.eventbus.chat

/**
 * Class with no payload, whose type alone is its meaning.
 */
class UpdateMenuAdapterEvent
