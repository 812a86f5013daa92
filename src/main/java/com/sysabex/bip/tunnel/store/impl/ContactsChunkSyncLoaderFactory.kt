/*
 * Creates a new ChunkSyncLoader on each call. It wraps a ContactsLoader over the contacts store's
 * source and the given validation, and logs through the store's logger.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.tunnel.ContactsLoader
import com.sysabex.tunnel.service.TunnelValidation
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader

internal class ContactsChunkSyncLoaderFactory(private val store: ContactsStoreImpl,
                                              private val validation: TunnelValidation
) : () -> ChunkSyncLoader {
    override fun invoke(): ChunkSyncLoader {
        return ChunkSyncLoader(ContactsLoader(store.contactsSource, validation), store.logger)
    }
}
