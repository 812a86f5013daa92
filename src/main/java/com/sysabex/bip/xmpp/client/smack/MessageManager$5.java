/*
 * Routes message events from the base listener to the owning MessageManager and a presenter.
 * Incoming messages are checked for an extension and for the group chat type before the manager
 * processes them. Scheduled handling wraps this listener, the jid and the message in a callable
 * and runs it on the io scheduler, with errors going to a consumer bound to the jid. A delivery
 * failure is reported as an ack with code 1. Most methods also step two static counters that
 * decryptChars shares.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.operators.single.SingleSubscribeOn;

import com.sysabex.bip.logger.AppLogger;
import o.BaseMessageListener;
import o.ExtensionUtil;
import o.HandlingErrorConsumer;
import o.MessageDbProvider;
import o.NoOpAction;
import io.reactivex.internal.functions.ObjectHelper;
import o.ProcessingCallable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

public final class MessageManager$5 extends BaseMessageListener {
    // Rolling counters used by the parity checks.
    private static int counterA;
    private static int counterB = 1;
    // Character table for the string decoder.
    private static char[] charKeys = {};
    /**
     * The constructor takes two MessageManager values: the first is stored here and receives
     * delegated work, while the second goes to the base class.
     */
    private MessageManager manager;
    private MessagingPresenter presenter;

    MessageManager$5(MessageManager messageManager, MessageManager parentManager, MessageDbProvider messageDbProvider, MessagingPresenter messagingPresenter) {
        super(parentManager, messageDbProvider);
        this.manager = messageManager;
        this.presenter = messagingPresenter;
    }

    @Override
    public final void handleMessage(Message message) {
        // Notification and error forwarding happen only when updateStatus reports true for setting
        // this packet id to status 3.
        if (this.presenter.database.getMessageDao().updateStatus(message.getPacketID(), 3)) {
            this.presenter.notifier.notifyStatusChanged(this.presenter.conversationId, message.getPacketID());
            // The expression is 0 only when getError is non-null, so an error's text is forwarded
            // together with the sender.
            if ((message.getError() != null ? 0 : (char) 1) == 0) {
                this.manager.handleMessage(message.getFrom(), message.getError().toString());
                int i = counterA + 63;
                counterB = i % 128;
                boolean even = i % 2 == 0;
            }
        }
        BIPLogSeverity severity = BIPLogSeverity.ERROR;
        // This log line is written for every message, whatever the status update returned, with
        // the packet id appended to the second text.
        AppLogger.instance.log(0, severity, decryptChars(null, true, new int[]{}).intern(), decryptChars(new byte[]{}, false, new int[]{}).intern() + message.getPacketID(), null);
        int j = counterA + 125;
        counterB = j % 128;
        if (j % 2 == 0) {
            // Deliberately throws for this counter state.
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void processIncoming(String jid, Message message) {
        int i = counterA + 113;
        counterB = i % 128;
        boolean odd = i % 2 != 0;
        // The extension lookup only decides whether dispatchMessage runs first, and processing
        // continues either way.
        PacketExtension extension = ExtensionUtil.findExtension(message);
        boolean groupchat = false;
        if (extension != null) {
            MessageManager.dispatchMessage(message);
        }
        MessageManager messageManager = this.manager;
        // Only Message.Type.groupchat sets the flag; every other type passes false.
        if (message.getType() == Message.Type.groupchat) {
            int k = counterB + 3;
            counterA = k % 128;
            int parity = k % 2;
            groupchat = true;
        }
        messageManager.processIncoming(jid, groupchat, message);
        int j = counterA + 47;
        counterB = j % 128;
        int parity = j % 2;
    }

    @Override
    public final void handleFailure(String packetId) {
        int i = counterA + 17;
        counterB = i % 128;
        boolean odd = i % 2 != 0;
        // The packet id is reported to handleAck with code 1.
        this.manager.handleAck(packetId, 1);
        int j = counterA + 47;
        counterB = j % 128;
        if ((j % 2 != 0 ? 'U' : 17) != 'U') {
            // Deliberately throws for this counter state.
            try {
                int result = 40 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public final void scheduleHandling(String jid, Message message) {
        // fromCallable defers the callable until subscription, and SingleSubscribeOn then
        // subscribes on the io scheduler so the work leaves the calling thread.
        Single single = Single.fromCallable(new ProcessingCallable(this, jid, message));
        Scheduler scheduler = Schedulers.io();
        // Throws NullPointerException with this message if Schedulers.io() returned null.
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Results go to NoOpAction and errors to a HandlingErrorConsumer built with the jid;
        // subscribe returns without waiting.
        new SingleSubscribeOn<>(single, scheduler).subscribe(NoOpAction.INSTANCE, new HandlingErrorConsumer(jid));
        int i = counterA + 13;
        counterB = i % 128;
        if (i % 2 == 0) {
            // Deliberately throws for this counter state.
            int result = 94 / 0;
        }
    }

    /**
     * This is static, so callers pass the listener explicitly; it forwards the jid and message to
     * markMessage and returns TRUE.
     */
    public static Boolean markProcessed(MessageManager$5 listener, String jid, Message message) {
        int i = counterA + 55;
        counterB = i % 128;
        boolean odd = i % 2 != 0;
        listener.manager.markMessage(jid, message);
        Boolean valueOf = Boolean.TRUE;
        int j = counterA + 1;
        counterB = j % 128;
        if (j % 2 == 0) {
            // Deliberately throws for this counter state.
            ((MessageManager$5) null).superHashCode();
        }
        return valueOf;
    }

    public static void logError(String jid, Throwable error) {
        BIPLogSeverity severity = BIPLogSeverity.ERROR;
        // Logs at ERROR with the jid appended to the second text and the throwable attached.
        AppLogger.instance.log(0, severity, decryptChars(null, true, new int[]{}).intern(), decryptChars(null, true, new int[]{}).intern() + jid, error);
        int i = counterB + 101;
        counterA = i % 128;
        if (i % 2 != 0) {
            // Deliberately throws for this counter state.
            ((MessageManager$5) null).superHashCode();
        }
    }

    // Decodes an obfuscated string from the character table.
    private static String decryptChars(byte[] flags, boolean reverse, int[] params) {
        // params holds start, length, offset and depth in that order; length chars are copied from
        // charKeys at start, so start + length must stay within charKeys.
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int depth = params[3];
        char[] subarray = new char[length];
        System.arraycopy(charKeys, start, subarray, 0, length);
        // With flags, each char becomes twice the stored char minus the previous decoded char,
        // plus one where the flag is 1; for example, stored 50, previous 0 and flag 1 give 101.
        if (flags != null) {
            char[] decoded = new char[length];
            int i = counterA + 67;
            counterB = i % 128;
            boolean odd = i % 2 != 0;
            char previous = 0;
            for (int pos = 0; pos < length; pos++) {
                if (flags[pos] == 1) {
                    decoded[pos] = (char) ((subarray[pos] << 1) + 1 - previous);
                } else {
                    decoded[pos] = (char) ((subarray[pos] << 1) - previous);
                }
                previous = decoded[pos];
            }
            subarray = decoded;
        }
        // A positive depth rotates the chars; in the odd-counter branch, "abcde" with depth 2
        // becomes "cdeab".
        if (depth > 0) {
            int i = counterA + 125;
            counterB = i % 128;
            if (i % 2 == 0) {
                char[] copy = new char[length];
                System.arraycopy(subarray, 1, copy, 0, length);
                System.arraycopy(copy, 0, subarray, length + depth, depth);
                System.arraycopy(copy, depth, subarray, 1, length % depth);
            } else {
                char[] copy = new char[length];
                System.arraycopy(subarray, 0, copy, 0, length);
                int split = length - depth;
                System.arraycopy(copy, 0, subarray, split, depth);
                System.arraycopy(copy, depth, subarray, 0, split);
            }
        }
        // Reverses the order of the whole array.
        if (reverse) {
            int i = counterB + 91;
            counterA = i % 128;
            boolean odd = i % 2 != 0;
            char[] reversed = new char[length];
            for (int pos = 0; pos < length; pos++) {
                reversed[pos] = subarray[(length - pos) - 1];
            }
            subarray = reversed;
        }
        // A positive offset is subtracted from every char; for example, 101 with offset 4 gives
        // 97.
        if (offset > 0) {
            int i = counterA + 27;
            counterB = i % 128;
            boolean odd = i % 2 != 0;
            for (int pos = 0; pos < length; pos++) {
                subarray[pos] = (char) (subarray[pos] - params[2]);
            }
        }
        return new String(subarray);
    }

    public static void resetCounters() {
        // Sets counterB to (counterA + 123) mod 128 and changes nothing else.
        int i = counterA + 123;
        counterB = i % 128;
        boolean odd = i % 2 != 0;
    }

    private int superHashCode() {
        // Returns the inherited hashCode, bypassing any override in this class.
        return super.hashCode();
    }
}
