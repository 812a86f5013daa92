/*
 * Conversation observer that replaces any snackbar on screen with a generic error message when the
 * conversation call fails. It dismisses the current snackbar, builds an ERROR message from the
 * helper object returned by access$3200, which also supplies the errorGeneric text, and queues it.
 * It then asks the queue to show the next entry.
 */
package com.sysabex.bip.ui.chat;

import com.sysabex.bip.R;

import common.ConversationObserver;
import common.SnackbarMessage;
import common.SnackbarQueue;
import common.SnackbarType;

final class ChatActivityOptionsMenuHelper$3 extends ConversationObserver<Object> {
    private ChatActivityOptionsMenuHelper helper;
    
    ChatActivityOptionsMenuHelper$3(final ChatActivityOptionsMenuHelper helper) {
        super();
        this.helper = helper;
    }
    
    @Override
    public void onError(final Throwable t) {
        SnackbarQueue.getInstance().dismissCurrent();
        final SnackbarMessage message = new SnackbarMessage(ChatActivityOptionsMenuHelper.access$3200(this.helper), ChatActivityOptionsMenuHelper.access$3200(this.helper).getString(R.string.errorGeneric), SnackbarType.ERROR);
        final SnackbarQueue queue = SnackbarQueue.getInstance();
        queue.messages.add(message);
        queue.showNext();
    }
}
