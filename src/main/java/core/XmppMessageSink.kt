package core

import org.jivesoftware.smack.PacketListener
import org.jivesoftware.smack.util.PacketParserUtils

/**
 * Hands message stanzas (their XML) to the app's incoming-packet listeners (asked when there is something to hand),
 * as the connection hands a stanza from the server.
 */
open class XmppMessageSink(private val listeners: () -> List<PacketListener>) {
    open fun handleXmlMessages(xmls: List<String>) {
        if (xmls.isEmpty()) return
        val targets = listeners()
        for (xml in xmls) {
            val parser = PacketParserUtils.newXmppParser()
            parser.setInput(java.io.StringReader(xml))
            parser.next()
            val message = PacketParserUtils.parseMessage(parser)
            targets.forEach { it.processPacket(message) }
        }
    }
}

/** The restore's handles it is given and does not use: the app's paths, the session, the backup log. */
class AppPaths

class SessionStore

class BackupLogger

/** The hyperlinks' restorer (the restore finds links itself, HyperlinkProcessor). */
class BackupHyperlinkRestorer
