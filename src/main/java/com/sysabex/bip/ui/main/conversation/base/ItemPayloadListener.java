package com.sysabex.bip.ui.main.conversation.base;

/**
 * Rebinds one row of a conversation list with a partial-change payload, the row given by its index
 * in the list of conversations (headers left out).
 */
public interface ItemPayloadListener {
    void updateItemPayload(int localIndex, Integer payload);
}
