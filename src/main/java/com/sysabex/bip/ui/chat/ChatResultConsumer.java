package com.sysabex.bip.ui.chat;

import com.sysabex.bip.sms.entities.SmsConversation;
import com.sysabex.bip.sms.entities.SmsMmsForwardBundle;
import com.sysabex.entities.sql.MessageContext;

import io.reactivex.functions.Consumer;

/**
 * Kind 4: the SMS chat screen's conversation, resolved from its launch extras, is shown; a message handed on to
 * forward (EXTRA_SMS_BUNDLE_TO_FORWARD) waits in the input to be sent.
 */
public final class ChatResultConsumer implements Consumer<Object> {
    private final SmsChatActivityJava activity;
    private final SmsMmsForwardBundle forwardBundle;
    private final int kind;

    public ChatResultConsumer(SmsChatActivityJava activity, SmsMmsForwardBundle forwardBundle, int kind) {
        this.activity = activity;
        this.forwardBundle = forwardBundle;
        this.kind = kind;
    }

    @Override
    public void accept(Object conversation) {
        if (kind != 4) {
            throw new IllegalArgumentException("kind " + kind);
        }
        activity.smsConversation = (SmsConversation) conversation;
        activity.messageContext = MessageContext.SMS_CONVERSATION.getValue();
        activity.initConversation();
        if (forwardBundle != null && forwardBundle.body != null && activity.messageInput != null) {
            activity.messageInput.setText(forwardBundle.body);
        }
    }
}
