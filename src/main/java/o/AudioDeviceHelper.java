package o;

import android.content.Context;

import java.util.Arrays;

/**
 * The analytics events (common.AudioDeviceHelper: written to the log with the install's device id) in the forms
 * these callers send them: an event name with its parameters, in either argument order, or a screen name.
 */
public final class AudioDeviceHelper {
    public static final String KEY_DEVICE_ID = common.AudioDeviceHelper.KEY_DEVICE_ID;

    private AudioDeviceHelper() {
    }

    /** The sound session's analytics event: steps tag it while their sound plays. */
    private static final common.AnalyticsEvent SOUND_SESSION = new common.AnalyticsEvent("sound", null, null, null, (byte) 0);

    /** Hands the sound session's event to the step (the welcome animation tags it while it plays). */
    public static void withAudioManager(Context context, io.reactivex.functions.Consumer<common.AnalyticsEvent> step) {
        try {
            step.accept(SOUND_SESSION);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getId() {
        return common.AudioDeviceHelper.getId();
    }

    public static void send(String event, Context context) {
        common.AudioDeviceHelper.send(event, context);
    }

    public static void sendEvent(String event, Context context) {
        send(event, context);
    }

    /** An event with key-value properties. */
    public static void logEvent(Context context, String event, KeyValue<?, ?>[] params) {
        common.AnalyticsLogger.logEvent(context, event, params);
    }

    public static void logEvent(String event, Context context) {
        send(event, context);
    }

    public static void logScreen(String screen, Context context) {
        common.AudioDeviceHelper.logScreen(screen, context);
    }

    public static void launch(String event, Object params, Context context) {
        common.AudioDeviceHelper.launch(event, params, context);
    }

    public static void logEvent(String event, Object params, Context context) {
        launch(event, params, context);
    }

    public static void report(String event, Object params, Context context) {
        launch(event, params, context);
    }

    public static void notify(String event, Object params, Context context) {
        launch(event, params, context);
    }

    public static void logEventWithSource(String event, Object source, Context context) {
        launch(event, source, context);
    }

    public static void logEvent(Context context, String event, Object... params) {
        launch(event, params == null ? null : Arrays.deepToString(params), context);
    }

    public static void sendEvent(Context context, String event, KeyValue... params) {
        logEvent(context, event, (Object[]) params);
    }

    public static void logEventWithParams(Context context, String event, KeyValue[] params) {
        logEvent(context, event, (Object[]) params);
    }
}
