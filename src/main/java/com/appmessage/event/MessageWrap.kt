/*
 * Holds a single message string.
 */
package com.appmessage.event

class MessageWrap(val message: String)
