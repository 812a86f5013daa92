/*
 * Returns initialValue() directly on the calling coroutine's dispatcher.
 */
package com.sysabex.bip.data.live

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.computeInitialValue(
    initialValue: () -> Boolean,
): Boolean = initialValue()
