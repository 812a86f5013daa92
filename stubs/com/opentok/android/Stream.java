package com.opentok.android;

import java.util.UUID;

/** Stand-in for the OpenTok SDK's stream (see Session): its id, the publisher's name and whether it carries video. */
public class Stream {
    private final String streamId = UUID.randomUUID().toString();
    private final String name;
    private final boolean hasVideo;

    public Stream(String name, boolean hasVideo) {
        this.name = name;
        this.hasVideo = hasVideo;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
