package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

import unnamed.PreferencesProvider;

/**
 * Results that carry an int value and a flag: 0 the gallery migration's outcome, 1 the server's
 * answer to a preference SET. Both are logged; an accepted preference is also kept in the local
 * copy that the settings screens read.
 */
public final class IntFlagCallbacks implements Consumer {
    public final int value;
    public final boolean flag;
    public final int selector;
    public final Object owner;

    public IntFlagCallbacks(int value, boolean flag, int selector, Object owner) {
        this.value = value;
        this.flag = flag;
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        String what = selector == 0 ? "gallery migration" : "avatar flag";
        AppLogger.info("MessagingPresenter", what + " " + value + "/" + flag + ": " + result);
        String key = selector == 1 ? localKey(value) : null;
        if (key != null) {
            PreferencesProvider.getPreferences().edit().putBoolean(key, flag).apply();
        }
    }

    /** The local key of each server preference, as NotificationSettingsActivityNew pairs its rows (18: the chat settings' read receipts). */
    private static String localKey(int preference) {
        switch (preference) {
            case 13: return "one_to_one_msg_notificafication";
            case 4: return "group_user_notification";
            case 1: return "notification_preferences_sound";
            case 3: return "show_preview";
            case 15: return "call_show_notification";
            case 16: return "call_notification_sound_enabled";
            case 17: return "call_vibration";
            case 18: return o.AppDataHolder.BLUE_TICK_KEY;
            default: return null;
        }
    }
}
