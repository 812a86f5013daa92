package com.sysabex.bip.data;

import java.util.HashMap;

/** The unsent drafts of the open chats, by jid (or SMS address); kept while the app runs. */
public class ChatDataStore {
    public final HashMap drafts = new HashMap<>();

    public void putDraft(String jid, Object draft) {
        drafts.put(jid, draft);
    }
}
