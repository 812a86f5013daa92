package com.sysabex.bip.ui.chat.text.spans;

/** Marks a span of the chat's text as a mention. */
public interface MentionMarker {
}
