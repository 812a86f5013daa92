/*
 * Signals that a secret message pid no longer has a row in the messages table.
 */
package com.sysabex.secretchat.logic.helpers

internal class NoMessageBySecretPidException(secretMessagePid: String)
    : Exception("Message from secret table with pid=$secretMessagePid already deleted from messages db table")
