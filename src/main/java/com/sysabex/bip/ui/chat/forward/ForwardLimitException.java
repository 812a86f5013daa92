package com.sysabex.bip.ui.chat.forward;

/** The forward's picked chats went over what one forward may reach; the last pick is taken back. */
public class ForwardLimitException extends Exception {
    public ForwardLimitException(String message) {
        super(message);
    }
}
