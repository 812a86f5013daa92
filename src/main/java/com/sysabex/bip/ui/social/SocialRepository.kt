/*
 * A social-group search is sent to the server as an IQ through the app's messaging presenter, and
 * the answer's child XML is turned into Group rows. loadGroups builds the packet from the page
 * size, page and keyword, and each answer goes through parseGroups. An answer with no child
 * element becomes an empty string and so an empty list.
 */
package com.sysabex.bip.ui.social

import android.util.Xml
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import o.SocialSearchHelper
import org.jivesoftware.smack.packet.IQ
import org.xmlpull.v1.XmlPullParser
import shared.SocialItem
import java.io.StringReader

/** The social groups the messaging server finds for a keyword, a page at a time (see [SocialSearchHelper]). */
object SocialRepository {

    @JvmStatic
    fun loadGroups(query: String, page: Int, pageSize: Int): Observable<List<SocialItem>> {
        val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
        @Suppress("UNCHECKED_CAST")
        return (presenter.sendIq(SocialSearchHelper.constructPacket(pageSize, page, query)) as Observable<Any>)
            .map { answer -> parseGroups((answer as IQ).childElementXML?.toString() ?: "") }
    }

    /** The `<group/>` rows of a search answer. */
    @JvmStatic
    fun parseGroups(xml: String): List<SocialItem> {
        val groups = ArrayList<SocialItem>()
        // An empty answer returns at once, so no parser is created.
        if (xml.isEmpty()) return groups
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        // Every parse event is visited, so group tags are found at any depth.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "group") {
                // A group with no id is skipped through continue. A missing name becomes empty,
                // and following is true only for the exact text "true": for example, <group id="7"
                // following="TRUE"/> gives Group("7", "", false).
                groups.add(
                    SocialItem.Group(
                        parser.getAttributeValue(null, "id") ?: continue,
                        parser.getAttributeValue(null, "name") ?: "",
                        parser.getAttributeValue(null, "following") == "true"
                    )
                )
            }
        }
        return groups
    }
}
