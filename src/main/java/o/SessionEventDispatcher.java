package o;

import android.app.Activity;

import common.Logger;

/** Secure-session events of chats seen by the main screen; each is logged and posted on the event bus. */
public final class SessionEventDispatcher {
    private SessionEventDispatcher() {
    }

    public static void onSessionEvent(Activity activity, String from) {
        post("session", from);
    }

    public static void onSessionUpdate(Activity activity, String oldAddress, String newAddress, boolean isBlocked) {
        post("session update " + oldAddress + (isBlocked ? " (blocked)" : ""), newAddress);
    }

    public static void onMessageEvent(Activity activity, String from) {
        post("message", from);
    }

    public static void onSessionClosed(Activity activity, String from) {
        post("session closed", from);
    }

    private static void post(String what, String from) {
        Logger.i("BipActivity", what + ": " + from);
        EventBus.events.onNext(new AppEvent(what + ":" + from));
    }
}
