/*
 * Exception with a separate user-facing text; only messageForLog becomes the exception message.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.precallui

class ChargingApp2NwDialogException(
    val messageForUser: String = "",
    val messageForLog: String,
) : Exception(messageForLog)
