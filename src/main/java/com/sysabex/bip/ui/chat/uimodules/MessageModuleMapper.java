package com.sysabex.bip.ui.chat.uimodules;

import io.reactivex.functions.Function;

/** A loaded message as a chat screen module; the module's shape is told nowhere in the tree, so the message goes on as is. */
public final class MessageModuleMapper implements Function {
    public final Object manager;
    public final boolean mark;
    public final int messageCount;

    public MessageModuleMapper(Object manager, boolean mark, int messageCount) {
        this.manager = manager;
        this.mark = mark;
        this.messageCount = messageCount;
    }

    @Override
    public Object apply(Object message) {
        return message;
    }
}
