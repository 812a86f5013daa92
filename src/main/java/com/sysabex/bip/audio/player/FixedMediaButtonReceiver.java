/*
 * Media3 media-button receiver that answers false for every intent when asked whether to start its
 * service in the foreground.
 */
package com.sysabex.bip.audio.player;

import android.content.Intent;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.MediaButtonReceiver;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@OptIn(markerClass = {UnstableApi.class})
public final class FixedMediaButtonReceiver extends MediaButtonReceiver {
    @Override
    public final boolean shouldStartForegroundService(Intent intent) {
        // A null intent still fails the parameter check before false is returned.
        NullChecks.checkNotNullParameter(intent, "intent");
        return false;
    }
}
