/*
 * Runs block and offers its result to the channel without suspending on the send.
 */
package com.sysabex.data.dao.impl

import kotlinx.coroutines.channels.ProducerScope

private suspend fun ProducerScope<Any?>.observerOnChangeBlock(block: suspend () -> Any?) =
    trySend(
        block()
    )
