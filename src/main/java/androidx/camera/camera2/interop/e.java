package androidx.camera.camera2.interop;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.xmpp.MessageWriter;
import com.sysabex.bip.xmpp.XmppManager;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageDeliveryState;
import com.sysabex.entities.sql.MessageDirection;
import com.sysabex.entities.sql.MessageType;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The app's side-effect step (its code, under a library package name). 15: the adjust screen's photo was written
 * to the file URL it is given: the screen answers that file and closes. 29: an incoming message of
 * the presenter's message manager is kept through the config's message sink: a text row, the chat
 * being the group for a group message and the sender its member (the resource, the member's number, as a JID), else the sender.
 */
public final class e implements Consumer {
    public final Object owner;
    public final Object value;
    public final int selector;

    public e(Object owner, Object value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void accept(Object event) {
        if (selector == 15) {
            com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity screen =
                (com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity) owner;
            screen.returnResult(android.net.Uri.parse((String) value).getPath());
            screen.finish();
            return;
        }
        if (!(event instanceof Message)) {
            return;
        }
        Message message = (Message) event;
        String body = message.getBody();
        if (body == null || message.getType() == Message.Type.error) {
            return;
        }
        String from = StringUtils.parseBareAddress(message.getFrom());
        boolean group = message.getType() == Message.Type.groupchat;
        MessageWriter sink = (MessageWriter) ((XmppManager) value).messageSink;
        // a row that cannot be written (e.g. a message delivered twice) is logged; the stream goes on
        try {
            sink.insertMessage(message.getPacketID(), MessageDirection.INCOMING.getValue(), group ? from : null,
                    group ? JidUtils.toJid(StringUtils.parseResource(message.getFrom())) : from, null,
                    MessageDeliveryState.NONE.getValue(), System.currentTimeMillis(), MessageType.TEXT.getValue(), body);
        } catch (RuntimeException e) {
            AppLogger.warn("MessagingPresenter", "incoming message " + message.getPacketID() + " not kept", e);
            return;
        }
        AppLogger.verbose("MessagingPresenter", "incoming message " + message.getPacketID() + " from " + from);
    }
}
