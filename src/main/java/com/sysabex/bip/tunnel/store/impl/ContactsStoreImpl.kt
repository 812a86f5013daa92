package com.sysabex.bip.tunnel.store.impl

import android.content.ContentResolver
import android.content.Context
import com.sysabex.tunnel.service.TunnelLogger

/** The web tunnel's contacts store: contacts synced to the web client (contacts_sync's state_for_sync). */
class ContactsStoreImpl(val context: Context, val logger: TunnelLogger) {
    /** Where the contacts are read from (the app's data provider). */
    val contactsSource: ContentResolver get() = context.contentResolver
}
