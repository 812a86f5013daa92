package com.sysabex.tunnel.manager.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker
import com.sysabex.bip.tunnel.store.impl.ContactsStoreImpl
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.service.TunnelLogger

/** Handles the contacts actions: the contacts of [contactsStore] go to the web client over [sender] (ContactsUploader). */
class TunnelSyncContactsActionHandler(
    val contactsStore: ContactsStoreImpl,
    val sender: TunnelSessionWaker,
    val account: String?,
    val logger: TunnelLogger,
    val errorReporter: ErrorReporter,
) {
    /** Where a failed action is reported. */
    fun interface ErrorReporter {
        fun report(action: TunnelAction, error: Throwable)
    }
}
