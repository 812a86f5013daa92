package com.sysabex.bip.ui.chat;

import com.sysabex.biputil.TimeUtils;

/** A chat's mute, from the server time it is muted until. */
public final class MuteStateUtils {
    private MuteStateUtils() {
    }

    /** Muted while the mute's end (server time) is still ahead. */
    public static boolean isMuted(long mutedTillServerTs) {
        return TimeUtils.isInFuture(mutedTillServerTs);
    }
}
