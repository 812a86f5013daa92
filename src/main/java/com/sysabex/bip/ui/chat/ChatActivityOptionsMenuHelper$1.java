/*
 * Observer of a Boolean result that keeps its owning menu helper and ignores errors, since onError
 * has an empty body.
 */
package com.sysabex.bip.ui.chat;

import o.BaseObserver;

final class ChatActivityOptionsMenuHelper$1 extends BaseObserver<Boolean> {
    private ChatActivityOptionsMenuHelper helper;
    
    ChatActivityOptionsMenuHelper$1(final ChatActivityOptionsMenuHelper helper) {
        super();
        this.helper = helper;
    }
    
    @Override
    public void onError(final Throwable t) {
    }
}
