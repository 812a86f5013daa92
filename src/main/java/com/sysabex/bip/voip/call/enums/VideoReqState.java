/*
 * Enumerates the states of a call's video request: none, sent, not accepted, incoming, cancelled,
 * disabled or turned off by either side or for quality, plus USER and HOLD.
 */
package com.sysabex.bip.voip.call.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoReqState {
    NO_VIDEO_REQ, VIDEO_REQ_SENT, VIDEO_REQ_NOT_ACCEPTED, IC_VIDEO_REQ,
    VIDEO_DISABLED_BY_REMOTE, VIDEO_TURNED_OFF_BY_REMOTE_DUE_TO_QUALITY,
    VIDEO_TURNED_OFF_DUE_TO_QUALITY, USER, HOLD, VIDEO_REQ_CANCELLED, VIDEO_OFF_LOW_QUALITY, VIDEO_OFF_REMOTE_LOW_QUALITY;

    private static final EnumEntries<VideoReqState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VideoReqState> getEntries() {
        return $ENTRIES;
    }
}
