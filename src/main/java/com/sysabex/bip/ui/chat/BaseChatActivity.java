package com.sysabex.bip.ui.chat;

/**
 * The chat screen base the chat screens extend, typed by their view state (S) and view model (VM); the body is in
 * {@link BaseChatActivityJava}.
 */
public abstract class BaseChatActivity<S, VM> extends BaseChatActivityJava {
}
