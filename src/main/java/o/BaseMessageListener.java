package o;

import com.sysabex.bip.xmpp.client.smack.MessageManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * A listener of a message manager's chat messages: an error answer goes to {@link #handleMessage}, any other message
 * is processed ({@link #processIncoming}) and then handled in the background ({@link #scheduleHandling}).
 */
public abstract class BaseMessageListener implements PacketListener {
    protected final MessageManager parentManager;
    protected final MessageDbProvider messageDbProvider;

    public BaseMessageListener(MessageManager parentManager, MessageDbProvider messageDbProvider) {
        this.parentManager = parentManager;
        this.messageDbProvider = messageDbProvider;
    }

    /** An error answer to a message this side sent. */
    public abstract void handleMessage(Message message);

    public abstract void processIncoming(String jid, Message message);

    /** The message packetId could not be handled. */
    public abstract void handleFailure(String packetId);

    public abstract void scheduleHandling(String jid, Message message);

    @Override
    public void processPacket(Packet packet) {
        if (!(packet instanceof Message)) {
            return;
        }
        Message message = (Message) packet;
        if (message.getType() == Message.Type.error) {
            handleMessage(message);
            return;
        }
        processIncoming(message.getFrom(), message);
        scheduleHandling(message.getFrom(), message);
    }
}
