package com.sysabex.bip.ui.settings.notification;

import o.ceG;

final class SoundResultConsumer<T> implements ceG {
    private NotificationItemSettingsFragment fragment;

    @Override
    public final void ι(Object obj) {
        NotificationItemSettingsFragment.reloadSettings(this.fragment);
    }

    SoundResultConsumer(NotificationItemSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
