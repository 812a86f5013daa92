package com.sysabex.bip.ui.chat;

import common.SimpleObserver;

final class ChatActivityOptionsMenuHelper$1 extends SimpleObserver<Boolean> {
    private ChatActivityOptionsMenuHelper helper;
    
    ChatActivityOptionsMenuHelper$1(final ChatActivityOptionsMenuHelper helper) {
        super();
        this.helper = helper;
    }
    
    @Override
    public void onError(final Throwable t) {
    }
}
