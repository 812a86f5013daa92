/*
 * Returns a cleanup lambda that, when run, quits the observer's handler thread after its pending
 * messages and unregisters the content observer.
 */
package com.sysabex.bip.stories.data.repository

import android.database.ContentObserver
import android.os.HandlerThread

internal fun StoryContentProviderRepository.observeInternalCleanup(
    handlerThread: HandlerThread,
    observer: ContentObserver,
): () -> Unit = {
    handlerThread.quitSafely()
    contentResolver.unregisterContentObserver(observer)
}
