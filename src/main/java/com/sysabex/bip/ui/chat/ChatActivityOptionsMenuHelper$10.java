/*
 * Integer listener bound to a menu helper whose four callbacks all have empty bodies, so start,
 * result, completion and error events are received and ignored.
 */
package com.sysabex.bip.ui.chat;

import common.IntegerListener;

final class ChatActivityOptionsMenuHelper$10 implements IntegerListener {
    private ChatActivityOptionsMenuHelper helper;
    
    ChatActivityOptionsMenuHelper$10(final ChatActivityOptionsMenuHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete() {
    }
    
    @Override
    public void onResult(final Integer n) {
    }
    
    @Override
    public void onError(final Throwable t) {
    }
}
