/*
 * Class with no payload; receivers can tell it apart only by type.
 */
package com.ralvevex.app12931.model.eventbus

class TryAgainEvent
