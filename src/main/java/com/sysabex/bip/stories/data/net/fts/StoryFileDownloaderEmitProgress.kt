/*
 * Pushes a progress value into a shared flow; the emit call can suspend until subscribers take it.
 */
package com.sysabex.bip.stories.data.net.fts

import kotlinx.coroutines.flow.MutableSharedFlow

private suspend fun emitProgress(progressFlow: MutableSharedFlow<Int>, progress: Int) {
    progressFlow.emit(progress)
}
