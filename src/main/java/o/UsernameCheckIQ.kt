package o

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.StringUtils

/** Asks the messaging server whether a social nickname is free: `<check xmlns="tims:xmpp:social" username=".."/>`. */
class UsernameCheckIQ : IQ() {
    var username: String = ""

    override fun getChildElementXML(): CharSequence =
        "<check xmlns=\"${SocialSearchHelper.NAMESPACE}\" username=\"${StringUtils.escapeForXML(username)}\"/>"
}
