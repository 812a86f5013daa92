package com.sysabex.bip.ui.backup;

import io.reactivex.functions.Consumer;

/** The backup chooser hears that the account's old data sync was started (common.MessagingCallable). */
final class MessagingConsumer implements Consumer<Boolean> {
    private final BackupChooseActivity activity;

    MessagingConsumer(BackupChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean started) {
        activity.onOldDataSyncStarted();
    }
}
