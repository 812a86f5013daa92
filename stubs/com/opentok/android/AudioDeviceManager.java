package com.opentok.android;

/** Stand-in for the OpenTok SDK's audio device holder (see Session): one device for the process. */
public class AudioDeviceManager {
    private static final BaseAudioDevice DEVICE = new BaseAudioDevice();

    public static BaseAudioDevice getAudioDevice() {
        return DEVICE;
    }
}
