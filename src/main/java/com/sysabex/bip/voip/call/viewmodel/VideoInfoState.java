/*
 * Lists the states a video call's info display can take, such as hold, pause, or the other party's
 * camera or microphone being off, plus UNKNOWN.
 */
package com.sysabex.bip.voip.call.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoInfoState {
    UNKNOWN,
    CALL_ON_HOLD,
    CALL_PAUSED,
    COMPANION_TURN_OFF_CAMERA_AND_MICROPHONE,
    COMPANIONS_CAMERA_OFF,
    COMPANION_MUTED_THIS_CALL;

    /**
     * Built once from values(), so getEntries returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries<VideoInfoState> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /** The enum's companion object (nothing calls a member of it). */
    public static final class Companion {
    }

    public static EnumEntries<VideoInfoState> getEntries() {
        return $ENTRIES;
    }
}
