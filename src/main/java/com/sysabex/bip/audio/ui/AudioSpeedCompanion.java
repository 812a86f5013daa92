package com.sysabex.bip.audio.ui;

/** AudioSpeed's companion: the speed a tap on the speed button moves to, in the enum's order and round again. */
public final class AudioSpeedCompanion {
    public final AudioSpeed nextSpeed(AudioSpeed speed) {
        AudioSpeed[] speeds = AudioSpeed.values();
        return speeds[(speed.ordinal() + 1) % speeds.length];
    }
}
