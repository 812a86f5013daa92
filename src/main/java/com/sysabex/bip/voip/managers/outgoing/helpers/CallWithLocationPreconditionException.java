/*
 * Signals a failed call precondition with a user text, a log text that also becomes the exception
 * message, and a numeric error type. ApplicationCallable wraps a BipApplication so that
 * prepareCall() runs only when call() is invoked, and call() returns its result.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers;

import com.sysabex.bip.BipApplication;

import java.util.concurrent.Callable;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class CallWithLocationPreconditionException extends Exception {

    public final String messageForUser;
    public final String messageForLog;
    public final int errorType;

    public CallWithLocationPreconditionException(String messageForLog) {
        // The one-argument form leaves the user text empty and sets errorType to 3.
        this("", messageForLog, 3);
    }

    public CallWithLocationPreconditionException(String messageForUser, String messageForLog, int errorType) {
        super(messageForLog);
        NullChecks.checkNotNullParameter((Object) messageForUser, "messageForUser");
        NullChecks.checkNotNullParameter((Object) messageForLog, "messageForLog");
        this.messageForUser = messageForUser;
        this.messageForLog = messageForLog;
        this.errorType = errorType;
    }

    public static final class ApplicationCallable implements Callable {

        private BipApplication application;

        private ApplicationCallable() {
        }

        public ApplicationCallable(BipApplication bipApplication) {
            this.application = bipApplication;
        }

        @Override
        public final Object call() throws Exception {
            return application.prepareCall();
        }
    }
}
