/*
 * Uploads contacts for an upload action once the contacts-synchronized preference is set. It loads
 * the next chunk from the handler's contacts store, relays it through the sender, and blocks until
 * delivery. Each delivered chunk is marked synced by its timestamp. A failed send is logged,
 * reported and ends the loop. Any other contacts action only logs a message.
 */
package com.sysabex.tunnel.manager.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth
import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.bip.tunnel.store.impl.ContactsStoreImpl
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.entity.data.SyncOptionsEntity
import com.sysabex.tunnel.service.TunnelMessageFactory
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl
import com.sysabex.tunnel.sync.impl.ChunkSyncLoader

internal class ContactsUploader(private val handler: TunnelSyncContactsActionHandler) : (TunnelAction.Contacts) -> Unit {
    override fun invoke(action: TunnelAction.Contacts) = when (action) {
        is TunnelAction.Contacts.UploadContacts -> when {
            // When the preference is missing or false, nothing is uploaded and the result is Unit.
            !PreferenceHelper.getBoolean("CONTACTS_SYNCHRONIZED", false) -> Unit
            else -> run {
                // Upload chunk after chunk until nothing is left or a send fails
                while (true) {
                    val store = handler.contactsStore as ContactsStoreImpl
                    val compression: String? = null
                    // With compression always null, the last argument evaluates to 1.0f.
                    val chunk = (store.chunkLoader.value as ChunkSyncLoader).load(
                        store.source,
                        SyncOptionsEntity(1, 0L, true),
                        if (compression == "gzip") 6.0f else 1.0f
                    ) ?: return@run
                    try {
                        ActivityLauncher.relay(
                            handler.sender,
                            SendMessageEntity.Relay.UploadContacts(
                                action,
                                TunnelMessageFactory.build(handler.account, chunk.jid)
                            )
                        ).blockingGet()
                        // blockingGet waits on the calling thread, so this line runs only after
                        // the relay succeeds and an undelivered chunk is never marked.
                        store.markSynced(chunk.options.timestamp)
                    } catch (e: Exception) {
                        (handler.logger as TunnelLoggerImpl).reportError(
                            WebTunnelingHealth.OnProcessUploadActionError(
                                TunnelAction.Contacts.UploadContacts::class.java.simpleName,
                                e
                            )
                        )
                        handler.errorReporter.report(action, e)
                        // Stops after the first failure; chunks marked before it stay synced.
                        return@run
                    }
                }
            }
        }

        else -> ActivityLauncher.logMessage(handler.logger, "TunnelSyncContactsActionHandler", "Unsupported action")
    }
}
