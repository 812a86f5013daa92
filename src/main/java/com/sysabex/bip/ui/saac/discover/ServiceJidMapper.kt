/*
 * Maps a service JID to an observable of the Boolean that the lazily fetched XMPP client's
 * checkService returns for it.
 */
package com.sysabex.bip.ui.saac.discover

import dagger.Lazy
import com.sysabex.bip.xmpp.XmppServiceClient
import io.reactivex.ObservableSource

class ServiceJidMapper(private val lazyConversationsManager: Lazy<XmppServiceClient>) : Function1<String, ObservableSource<out Boolean>> {
    override fun invoke(serviceJid: String): ObservableSource<out Boolean> {
        return lazyConversationsManager.get().checkService(serviceJid, false).toObservable()
    }
}
