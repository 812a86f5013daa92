/*
 * Exception for an outgoing-call case that holds a user-facing text and a log text, and passes the
 * log text to Exception as its message.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class InternationalDialogException extends Exception {

    public final String messageForUser;
    public final String messageForLog;

    public InternationalDialogException(String messageForLog) {
        // The one-argument form leaves the user text empty.
        this("", messageForLog);
    }

    public InternationalDialogException(String messageForUser, String messageForLog) {
        super(messageForLog);
        NullChecks.checkNotNullParameter((Object) messageForUser, "messageForUser");
        NullChecks.checkNotNullParameter((Object) messageForLog, "messageForLog");
        this.messageForUser = messageForUser;
        this.messageForLog = messageForLog;
    }
}
