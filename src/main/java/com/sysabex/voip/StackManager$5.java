package com.sysabex.voip;

import android.media.AudioManager;

import common.Logger;

/** The SIP stack's audio focus listener (requested for a call, abandoned after it): focus changes are logged. */
final class StackManager$5 implements AudioManager.OnAudioFocusChangeListener {
    private final StackManager manager;

    StackManager$5(StackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.log("StackManager", "audio focus change: " + focusChange + ", in call: " + manager.inCall);
    }
}
