package shared;

import com.sysabex.bip.audio.module.AudioEventType;

/** A request to play a message's audio: what, which kind, with or without the starting tone, kept or not. */
public final class AudioEventRequest {

    public MessageAudio audio;
    public AudioEventType type;
    public boolean forceSkipTone;
    public boolean persistent;
}
