/*
 * Turns a search query into an Observable that sends a paged search packet through the messaging
 * presenter's packet service.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Function
import io.reactivex.Observable
import o.SocialSearchHelper
import org.jivesoftware.smack.packet.Packet

class PacketSender(private val fragment: SocialFragment) : Function<String, Observable<*>> {
    override fun apply(o: String): Observable<*> {
        // Page size and page are read when the query arrives, so callers must update the page
        // before emitting the query.
        return fragment.messagingPresenter.get().packetService
            .sendPacket(SocialSearchHelper.constructPacket(fragment.pageSize, fragment.page, o) as Packet)
    }

}
