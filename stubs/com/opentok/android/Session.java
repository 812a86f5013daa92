package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenTok video SDK's Session (the vendor's client library is not served in a version with the
 * constructors the group call screen calls). No video server is reached: connect() joins this device alone (the
 * listener hears onConnected, or onError without a token), publish() starts the publisher's own stream, and no
 * other party's stream ever arrives. Only the members the app calls.
 */
public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onError(Session session, OpentokError error);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);
    }

    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    private SessionListener listener;
    private boolean connected;

    public Session(Context context, String apiKey, String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    /** Joins the session with the token, answered on the main thread like the SDK's callbacks. */
    public void connect(String token) {
        handler.post(() -> {
            if (listener == null) return;
            if (token == null || token.isEmpty() || sessionId == null || sessionId.isEmpty()) {
                listener.onError(this, new OpentokError(OpentokError.Domain.SessionErrorDomain,
                        OpentokError.ErrorCode.InvalidSessionId, "no session id or token"));
                return;
            }
            connected = true;
            listener.onConnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (!connected) return;
        publisher.startStream(this);
    }

    public void unpublish(PublisherKit publisher) {
        publisher.stopStream();
    }

    public void subscribe(SubscriberKit subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscribers.remove(subscriber);
    }

    /** The app went to the background or came back: with no frames rendered there is nothing to hold or resume. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        subscribers.clear();
        if (listener != null) listener.onDisconnected(this);
    }
}
