package com.sysabex.bip.ui.settings.notification;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.functions.Consumer;

/** The older per-chat notification page's error step for a row's change: logs it with the value that was not kept. */
final class SettingUpdateErrorLogger<T> implements Consumer<Throwable> {

    private final boolean checked;

    SettingUpdateErrorLogger(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, "NotificationItemSettings",
                "notification setting not changed to " + checked, error);
    }
}
