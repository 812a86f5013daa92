/*
 * Builds a sent-result listener whose onFailure ignores every message id and error type.
 */
package com.sysabex.bip.voip.impl.data.network

internal fun OnMessageSentResultListener(): OnMessageSentResultListener {
    return object : OnMessageSentResultListener {
        override fun onFailure(msgId: String?, errorType: OnMessageSentErrorType?) {
            // Failures are not handled.
        }

    }
}
