package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the OpenTok SDK's subscriber (see Session): another party's stream, shown in a plain frame. */
public class SubscriberKit {
    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    private final Stream stream;
    private final View view;
    private final Map<String, String> style = new HashMap<>();
    private VideoListener videoListener;

    public SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.view = new FrameLayout(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public void setStyle(String key, String value) {
        style.put(key, value);
    }

    /**
     * The listener is only stored: this stub never calls it, unlike the SDK, which reports video
     * data and video state changes through it.
     */
    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void destroy() {
        videoListener = null;
    }
}
