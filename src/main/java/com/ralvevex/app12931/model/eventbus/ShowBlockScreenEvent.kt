/*
 * Class with no fields; as a plain class, distinct instances never compare equal.
 */
package com.ralvevex.app12931.model.eventbus

class ShowBlockScreenEvent
