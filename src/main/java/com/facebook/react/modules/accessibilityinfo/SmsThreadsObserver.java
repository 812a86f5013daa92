package com.facebook.react.modules.accessibilityinfo;

import android.database.ContentObserver;
import android.os.Handler;

import com.sysabex.bip.ui.chat.SmsChatActivityJava;

/**
 * The app's code under a library package name. Kind 1: the SMS threads changed while the SMS chat is open; once its
 * conversation is shown, the screen reads its state again (as on resume).
 */
public final class SmsThreadsObserver extends ContentObserver {
    private final SmsChatActivityJava activity;
    private final int kind;

    public SmsThreadsObserver(SmsChatActivityJava activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (kind == 1 && activity.smsConversation != null && activity.loaded.get() && !activity.isFinishing()) {
            activity.disposables.add(io.reactivex.Single.fromCallable(new com.sysabex.bip.ui.chat.SmsChatCallable(activity, 1))
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .subscribe((io.reactivex.functions.BiConsumer) new com.sysabex.bip.ui.chat.SmsChatConsumer(activity, 0)));
        }
    }
}
