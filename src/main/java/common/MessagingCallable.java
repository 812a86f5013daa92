package common;

import java.util.concurrent.Callable;

/** The backup chooser's first step: the account's old data is fetched before the backup is chosen. */
public final class MessagingCallable implements Callable<Boolean> {
    private final MessagingModel messaging;

    public MessagingCallable(MessagingModel messaging) {
        this.messaging = messaging;
    }

    @Override
    public Boolean call() {
        messaging.syncOldDataOnLogin();
        return Boolean.TRUE;
    }
}
