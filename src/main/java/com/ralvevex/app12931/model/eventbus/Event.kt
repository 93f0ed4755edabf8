/*
 * Empty marker interface with no members; ChatMessageReceivedEvent is one type that implements it.
 */
package com.ralvevex.app12931.model.eventbus

interface Event
