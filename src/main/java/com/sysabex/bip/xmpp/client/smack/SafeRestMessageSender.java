/*
 * Sends channel messages over REST and applies the server's replies. buildChannelRequest wraps an
 * outgoing Smack message in a channel request carrying a token, the recipient's channel id, the
 * message text, its packet id and a silent flag. updateViewCounts parses each reply's XML back
 * into a packet and adds a view-count extension. It then either updates the stored counter row for
 * that packet or passes the packet to the messaging presenter, and when lastSeen is set it saves
 * the earliest sent message of the batch. Subclasses supply handleMessageId, which handleResponse
 * calls with a reply's message id.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.content.ContentValues;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.ChannelFirstMessageEntity;
import com.sysabex.entities.channel.request.ChannelHeaderModel;
import com.sysabex.entities.channel.request.SendMessageChannelRequest;
import com.sysabex.entities.channel.response.SendMessageChannelResponse;

import dagger.Lazy;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;

import com.sysabex.bip.logger.AppLogger;
import common.ChannelPresenter;
import o.ContentCounter;
import o.EntityStore;
import o.ExtensionElement;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import o.MessageUtils;
import o.PacketTimeHolder;
import o.TokenProvider;
import o.ViewCountExtension;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public abstract class SafeRestMessageSender {

    @Inject
    public Lazy<MessagingPresenter> messagingPresenterLazy;
    @Inject
    public Lazy<ChannelPresenter> channelPresenter;

    /**
     * Injection needs the application context to be a BipApplication; the lazy presenters are only
     * built on their first get().
     */
    public SafeRestMessageSender() {
        final BipApplication bipApplication = (BipApplication) BipApplication.getAppContext();
        bipApplication.getApplicationComponent().inject(this);
    }

    /**
     * The body holds the message's string form, and silent is true exactly when
     * MessageUtils.getStanzaTag finds a tag on the message.
     */
    static SendMessageChannelRequest buildChannelRequest(Message message) {
        final SendMessageChannelRequest request = new SendMessageChannelRequest();
        final ChannelHeaderModel header = request.getHeader();
        BipApplication.getAppContext();
        header.setToken(TokenProvider.getToken());
        request.getBody().setChannelId(JidUtils.toChannelId(message.getTo()));
        request.getBody().setMessage(message.toString());
        request.getBody().setMessageid(message.getPacketID());
        request.getBody().setSilent(MessageUtils.getStanzaTag(message) != null);
        return request;
    }

    /**
     * Replies are handled in list order, but one exception anywhere ends the batch: later replies
     * are skipped, the first-message entity is not saved, and the error is only logged.
     */
    public final void updateViewCounts(List<SendMessageChannelResponse> statusRequestResponses, boolean lastSeen) {
        try {
            final ChannelFirstMessageEntity channelFirstMessageEntity = new ChannelFirstMessageEntity();
            for (int i = 0; i < statusRequestResponses.size(); i++) {
                // The bytes and the reader both use the platform default charset, so they read the
                // text back with the same encoding.
                final ByteArrayInputStream bais = new ByteArrayInputStream(statusRequestResponses.get(i).getMessage().getBytes());
                final InputStreamReader reader = new InputStreamReader(bais);
                XmlPullParser parser;
                parser = PacketParserUtils.newXmppParser();
                parser.setInput(reader);
                // Moves the parser off the document start onto the first element, where
                // parseMessage begins reading.
                parser.next();
                Packet statusRequest = PacketParserUtils.parseMessage(parser);
                ExtensionElement extensionElement = new ViewCountExtension();
                String viewCount = statusRequestResponses.get(i).getViewCount();
                // The count is stored as text; String.valueOf turns a null count into the word
                // "null".
                extensionElement.put(ViewCountExtension.decodeName(new char[]{'\u045d', '\u86dd', '\u042b', '\ud6f1', '\u86fe', '\ufd0f', '\u21e2', '\uf5b8', '\uead2', '\uec15', '\u30e6', '\ue48d', '\ud9f1'}).intern(), "".concat(String.valueOf(viewCount)));
                statusRequest.addExtension(extensionElement);
                // A counter row for the parsed packet id means the message is already stored, so
                // only its count column changes, keyed by the reply's message id; otherwise the
                // packet goes to sendPacket with true.
                if (ContentCounter.findCounter(BipApplication.getAppContext(), statusRequest.getPacketID(), (String[]) null) != null) {
                    final ContentValues values = new ContentValues();
                    values.put(decodeString((short) 0, -322309457, (byte) 0, -790382798, -36).intern(), statusRequestResponses.get(i).getViewCount());
                    ContentCounter.updateCounter(BipApplication.getBipApplication().getApplicationContext(), statusRequestResponses.get(i).getMessageid(), values);
                } else {
                    messagingPresenterLazy.get().presenter.sendPacket(statusRequest, true);
                }
                if (lastSeen) {
                    final PacketTimeHolder packetTimeHolder = PacketTimeHolder.of(statusRequest);
                    // Keeps the details of the earliest sent message
                    if (i == 0 || channelFirstMessageEntity.getSentTime() > packetTimeHolder.getTime()) {
                        channelFirstMessageEntity.setJid(JidUtils.toJid(statusRequest.getFrom()));
                        channelFirstMessageEntity.setPacketId(statusRequest.getPacketID());
                        channelFirstMessageEntity.setSentTime(packetTimeHolder.getTime());
                        channelFirstMessageEntity.setLastFetchedSize(statusRequestResponses.size());
                    }
                }
            }
            // Nothing is saved unless lastSeen is set and the kept sent time is positive.
            if (lastSeen && channelFirstMessageEntity.getSentTime() > 0L) {
                EntityStore.saveEntity(BipApplication.getAppContext(), channelFirstMessageEntity);
            }
        } catch (Exception e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decodeString((short) 0, -322309439, (byte) 0, -790382814, -36).intern(), decodeString((short) 0, -322309418, (byte) 0, -790382782, -36).intern(), e);
        }
    }

    /** The channel messages the server sent, handed on as updateViewCounts takes them. */
    public final void sendMessages(List<SendMessageChannelResponse> messages, boolean lastSeen) {
        updateViewCounts(messages, lastSeen);
    }

    /**
     * Only the message id of the reply reaches the subclass; the other response fields are not
     * passed on.
     */
    public static void handleResponse(SafeRestMessageSender restMessageSender, SendMessageChannelResponse response) {
        restMessageSender.handleMessageId(response.getMessageid());
    }

    public abstract void handleMessageId(String messageId);

    /**
     * Uses the same first decoded argument as the failure log in updateViewCounts, with a
     * different second one.
     */
    public static void logError(Throwable error) {
        AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decodeString((short) 0, -322309439, (byte) 0, -790382814, -36).intern(), decodeString((short) 0, -322309399, (byte) 0, -790382782, -36).intern(), error);
    }

    /**
     * decodeString reads byteTable whenever it is non-null and falls back to shortTable only when
     * byteTable is null.
     */
    private static byte[] byteTable = new byte[]{-17, 6, -7, 6, 12, 4, -24, 18, -4, -13, 23, -13, 7, -9, 0, 13, -7, 5, -14, 13, 1, -10, 9, 18, -18, -2, 6, -18, 0, 14, 24, -39, 1, 14, 19, -19, -1, 5, 14, -16, 14, -2, 6, -18, 0, 14, 24, -31, 7, -9, 0, 13, -7, 37, -34, -17, 21, -18, -24, -2, 6, -18, 0, 14, 24, -23, -10, 9, -14};
    private static short[] shortTable = null;
    private static int indexBase = 322309457;

    private static int charKey = 790382897;
    private static int keyOffset = 35;

    // Decodes an encoded string constant from the lookup tables
    private static String decodeString(short delta, int index, byte mask, int firstChar, int lengthKey) {
        StringBuilder builder = new StringBuilder();
        int length = lengthKey + keyOffset;
        // A computed length of -1 is the signal to read the length from the table instead. For
        // example, the callers' lengthKey of -36 gives -36 + 35 = -1.
        boolean readLength = length == -1;
        if (readLength) {
            if (byteTable == null) {
                // Table offsets are index + indexBase. For example, -322309457 + 322309457 reads
                // entry 0.
                length = (short) (shortTable[indexBase + index] + keyOffset);
            } else {
                length = (byte) (byteTable[indexBase + index] + keyOffset);
            }
        }

        // A length of zero or less returns an empty string.
        if (length > 0) {
            // Starts at the last entry of the string and walks down; the extra 1 steps past the
            // length entry when it was read from the table.
            int position = index + length - 2 + indexBase + (readLength ? 1 : 0);
            char current = (char) (firstChar + charKey);
            builder.append(current);
            for (int i = 1; i < length; i++) {
                short step;
                if (byteTable != null) {
                    step = (byte) (byteTable[position] + delta);
                } else {
                    step = (short) (shortTable[position] + delta);
                }
                position--;
                current += step ^ mask;
                builder.append(current);
            }
        }
        return builder.toString();
    }
}
