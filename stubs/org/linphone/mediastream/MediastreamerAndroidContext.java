package org.linphone.mediastream;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

/**
 * Stand-in for the Linphone media streamer's Android context holder (the Linphone SDK is not served): the context the
 * streamer runs with, the application's.
 */
public final class MediastreamerAndroidContext {
    private MediastreamerAndroidContext() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
