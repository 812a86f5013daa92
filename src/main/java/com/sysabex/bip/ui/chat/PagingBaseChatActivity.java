package com.sysabex.bip.ui.chat;

/**
 * A chat screen whose messages load in pages: {@link #chatListLimit} rows at first, a page more each time the
 * user scrolls to the oldest loaded one (loadMoreMessages).
 */
public abstract class PagingBaseChatActivity<S, VM> extends BaseChatActivity<S, VM> {
    public static final int PAGE_SIZE = 50;
    public int chatListLimit = PAGE_SIZE;

    /** Asks for a page more; the screen reloads with the new limit (initLoaders). */
    public void loadMoreMessages() {
        chatListLimit += PAGE_SIZE;
        initLoaders();
    }
}
