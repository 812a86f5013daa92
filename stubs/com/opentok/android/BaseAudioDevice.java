package com.opentok.android;

/** Stand-in for the OpenTok SDK's audio device (see Session): where the call's sound goes, the earpiece or the speaker. */
public class BaseAudioDevice {
    public enum OutputMode { SpeakerPhone, Handset }

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public OutputMode getOutputMode() {
        return outputMode;
    }

    public boolean setOutputMode(OutputMode mode) {
        outputMode = mode;
        return true;
    }
}
