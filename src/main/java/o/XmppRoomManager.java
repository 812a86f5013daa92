package o;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.Observable;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * The social rooms' requests on the messaging connection. The room info request's element name, namespace and the
 * check's message are hidden strings (decode): they are not decoded here, so a request stops at its first name.
 */
public final class XmppRoomManager {

    /** The connection the requests go out on. */
    public static final class ConnectionProvider {
        private final MessagingPresenter presenter;

        ConnectionProvider(MessagingPresenter presenter) {
            this.presenter = presenter;
        }

        public MessagingPresenter.PresenterConnection getConnection() {
            return presenter.connection;
        }
    }

    public final ConnectionProvider connectionProvider;

    public XmppRoomManager(MessagingPresenter presenter) {
        this.connectionProvider = new ConnectionProvider(presenter);
    }

    /** The room's info, asked of the server (a get RoomInfoIq to the room); fails on the hidden names. */
    public Observable<Packet> requestRoomInfo(String roomJid) {
        return Observable.fromCallable(() -> {
            Preconditions.requireNotEmpty(roomJid, decode('\0', 14, 196).intern());
            RoomInfoIq iq = new RoomInfoIq();
            iq.childElement = decode('\ud507', 36, 52).intern();
            iq.namespace = decode('\u62cb', 42, 210).intern();
            iq.setType(IQ.Type.GET);
            iq.setTo(roomJid);
            return iq;
        }).flatMap(iq -> PacketSender.sendIq(connectionProvider.getConnection(), iq));
    }

    /** A hidden string of the room requests: not decoded (this step refuses). */
    public static String decode(char key, int length, int offset) {
        throw new IllegalStateException("hidden string: not decoded");
    }
}
