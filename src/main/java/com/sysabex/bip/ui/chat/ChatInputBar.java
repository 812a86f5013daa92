package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.view.View;

import com.sysabex.bip.R;

/**
 * The chat screen's input row as the screen's layout holds it: send, the attachment, voice and sticker buttons and the
 * SMS mark (a layout may lack any of them). Send hands the typed text to the screen.
 */
public final class ChatInputBar {
    public final View sendButton;
    public final View mediaButton;
    public final View voiceButton;
    public final View stickerButton;
    public final View smsIndicator;
    public boolean smsMode;

    public ChatInputBar(Activity activity, Runnable onSend) {
        sendButton = activity.findViewById(R.id.chat_send);
        mediaButton = activity.findViewById(R.id.chat_media);
        voiceButton = activity.findViewById(R.id.chat_voice);
        stickerButton = activity.findViewById(R.id.chat_sticker);
        smsIndicator = activity.findViewById(R.id.chat_sms_indicator);
        if (sendButton != null) {
            sendButton.setOnClickListener(v -> onSend.run());
        }
    }

    /** Whether attachments may be picked (the attachment button works). */
    public void setAttachmentsEnabled(boolean enabled) {
        if (mediaButton != null) {
            mediaButton.setEnabled(enabled);
        }
    }

    /** An SMS chat sends text as SMS. */
    public void setSmsMode(boolean sms) {
        smsMode = sms;
    }
}
