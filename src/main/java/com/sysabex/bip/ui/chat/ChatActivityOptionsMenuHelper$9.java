/*
 * Long listener tied to a menu helper whose start, completion, result and error callbacks all have
 * empty bodies, so every event it receives is ignored.
 */
package com.sysabex.bip.ui.chat;

import common.LongListener;

final class ChatActivityOptionsMenuHelper$9 implements LongListener {
    private ChatActivityOptionsMenuHelper helper;
    
    ChatActivityOptionsMenuHelper$9(final ChatActivityOptionsMenuHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete() {
    }
    
    @Override
    public void onResult(final Long n) {
    }
    
    @Override
    public void onError(final Throwable t) {
    }
}
