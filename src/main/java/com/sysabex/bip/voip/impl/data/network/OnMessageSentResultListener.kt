package com.sysabex.bip.voip.impl.data.network

/** Told when a message of the P2P call API could not be sent (its id and why). */
interface OnMessageSentResultListener {
    fun onFailure(msgId: String?, errorType: OnMessageSentErrorType?)
}

/** Why a message was not sent; the tree names no kind. */
enum class OnMessageSentErrorType
