/*
 * Reloads the owning fragment's settings whenever the stream it subscribes to emits, and ignores
 * the emitted value.
 */
package com.sysabex.bip.ui.settings.notification;

import io.reactivex.functions.Consumer;

final class SoundResultConsumer<T> implements Consumer {
    private NotificationItemSettingsFragment fragment;

    @Override
    public final void accept(Object obj) {
        NotificationItemSettingsFragment.reloadSettings(this.fragment);
    }

    SoundResultConsumer(NotificationItemSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
