/*
 * Class with no fields; distinct instances are never equal, since it is a plain class.
 */
package com.ralvevex.app12931.model.eventbus

class DrawerOpenedEvent
