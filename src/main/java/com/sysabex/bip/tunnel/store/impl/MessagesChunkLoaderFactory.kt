/*
 * Creates a new ChunkSyncLoader on each call. It wraps a MessagesLoader built from the search
 * store's data source, validation and settings store plus the lazy message repository, and logs
 * through the store's logger.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.tunnel.MessagesLoader
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader
import dagger.Lazy

internal class MessagesChunkLoaderFactory(private val store: SearchStoreImpl,
                                          private val serviceStoreLazy: Lazy<MessageRepository>) : () -> ChunkSyncLoader {
    override fun invoke(): ChunkSyncLoader {
       return ChunkSyncLoader(MessagesLoader(
            store.dataSource,
            store.validation,
            store.settingsStore,
            serviceStoreLazy
        ), store.logger)
    }
}
