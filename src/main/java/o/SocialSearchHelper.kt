package o

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.StringUtils

/**
 * The social group search asked of the messaging server: a get IQ
 * `<query xmlns="tims:xmpp:social" keyword=".." page=".." size=".."/>` for one page of the groups matching the
 * keyword ("" for all); the answer lists them as `<group id=".." name=".." following="true|false"/>`.
 */
object SocialSearchHelper {
    const val NAMESPACE = "tims:xmpp:social"

    @JvmStatic
    fun constructPacket(pageSize: Int, page: Int, keyword: String): IQ = object : IQ() {
        init {
            type = Type.GET
        }

        override fun getChildElementXML(): CharSequence =
            "<query xmlns=\"$NAMESPACE\" keyword=\"${StringUtils.escapeForXML(keyword)}\" page=\"$page\" size=\"$pageSize\"/>"
    }
}
