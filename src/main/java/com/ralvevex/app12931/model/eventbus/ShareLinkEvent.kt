/*
 * Class with no fields, so its type alone carries its meaning.
 */
package com.ralvevex.app12931.model.eventbus

class ShareLinkEvent
