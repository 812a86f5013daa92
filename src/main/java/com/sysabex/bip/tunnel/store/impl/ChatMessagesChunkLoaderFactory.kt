/*
 * Creates a new ChunkSyncLoader on each call. It wraps a ChatMessagesLoader built from the search
 * store's data source, validation and settings store, and logs through the store's logger.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.tunnel.ChatMessagesLoader
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader

internal class ChatMessagesChunkLoaderFactory(private val store: SearchStoreImpl) :
    () -> ChunkSyncLoader {
    override fun invoke(): ChunkSyncLoader {
        return ChunkSyncLoader(
            ChatMessagesLoader(
                store.dataSource,
                store.validation,
                store.settingsStore
            ), store.logger
        )
    }
}
