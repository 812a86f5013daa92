/*
 * Creates a new ChunkSyncLoader on each call. It wraps a ChatsLoader given the search store's data
 * source and the lazy message repository, with the store's logger.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.tunnel.ChatsLoader
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader
import dagger.Lazy

internal class ChatsChunkLoaderFactory(private val store: SearchStoreImpl,
                                       private val serviceStoreLazy: Lazy<MessageRepository>
) : () -> ChunkSyncLoader {

    override fun invoke(): ChunkSyncLoader {
        // The Lazy is handed on without calling get, so the repository is not resolved here.
        return ChunkSyncLoader(ChatsLoader(store.dataSource,serviceStoreLazy) , store.logger)
    }
}
