package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.MentionData;

/** The chat's message input. It carries the members mentioned in the text (none until some are picked). */
public class ChatEditText extends AppCompatEditText {
    private MentionData mentionData;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionData getMentionData() {
        return mentionData;
    }
}
