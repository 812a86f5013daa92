package androidx.camera.core.impl.utils.futures;

import com.sysabex.bip.ui.chat.SmsChatActivityJava;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's code under a library package name. Kind 1: the SMS chat's conversation from its launch extras (a thread id,
 * else the new message's numbers), SmsChatActivityJava.getOrCreateSmsConversation.
 */
public final class SmsConversationCallable implements Callable<Object> {
    private final SmsChatActivityJava activity;
    private final List<String> addresses;
    private final long threadId;
    private final int kind;

    public SmsConversationCallable(SmsChatActivityJava activity, List<String> addresses, long threadId, int kind) {
        this.activity = activity;
        this.addresses = addresses;
        this.threadId = threadId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind != 1) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return SmsChatActivityJava.getOrCreateSmsConversation(threadId, addresses);
    }
}
