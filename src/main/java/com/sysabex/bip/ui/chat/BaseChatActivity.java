package com.sysabex.bip.ui.chat;

/**
 * The chat screen base the chat screens extend, typed by their view state (S) and view model (VM); the body is in
 * {@link BaseChatActivityJava}.
 */
public abstract class BaseChatActivity<S, VM> extends BaseChatActivityJava {

    /** The chat's money-transfer transaction id, made on the first card request from its rows. */
    public String transactionId;

    /** The chat's view model as the screen's own type. */
    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        return (VM) getChatViewModel();
    }
}
