package com.sysabex.bip.audio.module;

/** What an audio event plays: PTT, a received push-to-talk message. */
public enum AudioEventType {
    PTT
}
