package o

import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Packet

/** Sends an IQ on the messaging connection; a refusal comes back as a [SocialErrorPacket] with its condition. */
class PacketManager private constructor() {

    fun send(connection: MessagingPresenter.PresenterConnection, iq: IQ): Observable<Packet> {
        @Suppress("UNCHECKED_CAST")
        return (connection.sendIq(iq) as Observable<Packet>).map { answer ->
            if (answer is IQ && answer.type == IQ.Type.ERROR) SocialErrorPacket(answer.error?.condition) else answer
        }
    }

    companion object {
        private val instance = PacketManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
