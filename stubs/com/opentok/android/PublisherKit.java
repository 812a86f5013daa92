package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OpenTok SDK's publisher (see Session): this device's stream into the session. Its view is a plain
 * frame (no camera frames are rendered); its stream starts when the session publishes it and ends when unpublished.
 */
public class PublisherKit {
    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final View view;
    private final Map<String, String> style = new HashMap<>();
    private PublisherListener listener;
    private String name;
    private boolean publishAudio = true;
    private Stream stream;

    public PublisherKit(Context context) {
        view = new FrameLayout(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String key, String value) {
        style.put(key, value);
    }

    public View getView() {
        return view;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    void startStream(Session session) {
        stream = new Stream(name, true);
        if (listener != null) listener.onStreamCreated(this, stream);
    }

    void stopStream() {
        Stream ended = stream;
        stream = null;
        if (ended != null && listener != null) listener.onStreamDestroyed(this, ended);
    }

    public void destroy() {
        stopStream();
        listener = null;
    }
}
