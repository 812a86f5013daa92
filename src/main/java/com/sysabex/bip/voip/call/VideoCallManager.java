package com.sysabex.bip.voip.call;

/** The video call's state as the chat's camera tile reads it (0: no video call); the call screens set it. */
public final class VideoCallManager {
    public static volatile int CALL_STATE = 0;

    private VideoCallManager() {
    }
}
