package o

import android.content.Context
import android.util.Xml
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.util.StringUtils
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * The user's social profile on the messaging server: a set IQ `<profile xmlns="tims:xmpp:social" nickname showPhoto/>`
 * saves it, a get IQ of the same element reads it back (its `nickname` attribute).
 */
class SocialProfileService(private val presenter: MessagingPresenter) {

    fun updateProfile(nickname: String, showPhoto: Boolean): Observable<Packet> = PacketManager.getInstance().send(
        presenter.connection,
        profileIq(IQ.Type.SET, " nickname=\"${StringUtils.escapeForXML(nickname)}\" showPhoto=\"$showPhoto\"")
    )

    /** The profile the server keeps: its nickname ("" when it has none). */
    fun fetchProfile(@Suppress("UNUSED_PARAMETER") context: Context): Observable<String> =
        PacketManager.getInstance().send(presenter.connection, profileIq(IQ.Type.GET, "")).map { answer ->
            nicknameOf((answer as? IQ)?.childElementXML?.toString() ?: "")
        }

    private fun profileIq(iqType: IQ.Type, attributes: String) = object : IQ() {
        init {
            type = iqType
        }

        override fun getChildElementXML(): CharSequence = "<profile xmlns=\"${SocialSearchHelper.NAMESPACE}\"$attributes/>"
    }

    private fun nicknameOf(xml: String): String {
        if (xml.isEmpty()) return ""
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "profile") {
                return parser.getAttributeValue(null, "nickname") ?: ""
            }
        }
        return ""
    }
}
