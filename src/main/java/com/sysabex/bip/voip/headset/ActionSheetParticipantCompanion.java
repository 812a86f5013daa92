package com.sysabex.bip.voip.headset;

import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager;

/**
 * The wired headset's state manager (PhoneHeadsetStatesReceiver reads it under this name): the call's audio route,
 * and whether the speaker was on when a headset went in (put back when it goes out).
 */
public final class ActionSheetParticipantCompanion {
    public static boolean speakerWasOn;

    public final AudioRouteManager audioManager;

    public ActionSheetParticipantCompanion(AudioRouteManager audioManager) {
        this.audioManager = audioManager;
    }
}
