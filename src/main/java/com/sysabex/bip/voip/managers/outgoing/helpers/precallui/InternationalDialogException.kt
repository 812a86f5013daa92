/*
 * Keeps separate user and log messages; only the log message reaches Exception.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.precallui

class InternationalDialogException(
    val messageForUser: String = "",
    val messageForLog: String
) : Exception(messageForLog)
