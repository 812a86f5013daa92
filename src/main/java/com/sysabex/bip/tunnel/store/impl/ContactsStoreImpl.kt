package com.sysabex.bip.tunnel.store.impl

import android.content.ContentResolver
import android.content.Context
import com.sysabex.bip.tunnel.ContactsLoader
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.tunnel.service.TunnelLogger
import com.sysabex.tunnel.service.TunnelValidation
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader

/** The web tunnel's contacts store: contacts synced to the web client (contacts_sync's state_for_sync). */
class ContactsStoreImpl(val context: Context, val logger: TunnelLogger) {
    /** Where the contacts are read from (the app's data provider). */
    val contactsSource: ContentResolver get() = context.contentResolver

    /** Where a sync reads the contacts from. */
    val source: ContentResolver get() = context.contentResolver

    /** The contacts' chunk loader, made when first used. */
    val chunkLoader: Lazy<ChunkSyncLoader> = lazy { ChunkSyncLoader(ContactsLoader(contactsSource, TunnelValidation()), logger) }

    /** The time stamp up to which the contacts were synced. */
    fun markSynced(timestamp: Long) = PreferenceHelper.putLong("CONTACTS_SYNC_TIMESTAMP", timestamp)
}
