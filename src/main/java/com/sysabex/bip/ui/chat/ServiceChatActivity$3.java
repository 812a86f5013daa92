package com.sysabex.bip.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service chat's receiver of incoming SMS while an input consent popup is open: the first code the pattern
 * finds in a message goes to the popup's listener.
 */
public class ServiceChatActivity$3 extends BroadcastReceiver {
    private final ServiceChatActivity activity;
    private final Pattern codePattern;
    private final ConsentInputTmmDelegate.InputListener listener;

    public ServiceChatActivity$3(ServiceChatActivity activity, Pattern codePattern, ConsentInputTmmDelegate.InputListener listener) {
        this.activity = activity;
        this.codePattern = codePattern;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = android.provider.Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            Matcher matcher = codePattern.matcher(message.getMessageBody() == null ? "" : message.getMessageBody());
            if (matcher.find()) {
                listener.onInput(matcher.group(matcher.groupCount() > 0 ? 1 : 0));
                return;
            }
        }
    }
}
