package com.sysabex.bip.ui.settings;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.functions.Consumer;

/**
 * The profile editor's avatar answers, by [which]: 1 an upload's address (kept as the own avatar, my_avatar),
 * 2 a failed upload, 0 a failed avatar step of a save (both logged).
 */
final class AvatarResultConsumer implements Consumer<Object> {
    private final int which;

    AvatarResultConsumer(int which) {
        this.which = which;
    }

    @Override
    public void accept(Object result) {
        if (which == 1) {
            PreferenceHelper.putString("my_avatar", String.valueOf(result));
        } else {
            AppLogger.error("ProfileEditActivity", which == 2 ? "avatar upload failed" : "avatar step of the save failed",
                    result instanceof Throwable ? (Throwable) result : null);
        }
    }
}
