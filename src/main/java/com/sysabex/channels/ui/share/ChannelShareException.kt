/*
 * Sealed exception hierarchy with exactly two singleton cases, ExceedLimit and NotPublisher.
 */
package com.sysabex.channels.ui.share

sealed class ChannelShareException : Exception() {
    object ExceedLimit : ChannelShareException()
    object NotPublisher : ChannelShareException()
}
