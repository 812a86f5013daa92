/*
 * Queries active sessions with direction on the io dispatcher and offers the result once, without
 * suspending.
 */
package com.sysabex.data.dao.impl

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun <T> ProducerScope<T>.sendActiveSessionsWithDirection(dao: LiveLocationSessionDaoImpl) {
    val result = withContext(dao.dispatchers.io) {
        dao.getActiveSessionsWithDirection()
    }
    trySend(result as T)
}
