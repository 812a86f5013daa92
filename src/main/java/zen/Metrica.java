/*
 * A contract for the statistics backend the feed reports to: it is initialized with a context and
 * app version, gives the uuid and device id, takes listeners, logs events through several forms of
 * up to three names plus a value, logs and sends errors, and pauses or resumes both its main
 * session and its extra reporter's session.
 */
package zen;

import android.content.Context;

/** The feed SDK's statistics backend: events and errors, the reporting sessions, the device's identifiers. */
public interface Metrica {
    void initialize(Context context, String appVersion);

    String getUuid();

    String getDeviceId();

    void refreshIdentifiers();

    void requestIdentifiers();

    void awaitIdentifiers();

    int getStatus();

    void initExtraReporter(Context context, String apiKey, ReporterConfig config);

    void addListener(MetricaListener listener);

    void removeListener(MetricaListener listener);

    void setEventPrefix(String prefix);

    void reportEvent(String name);

    void logEvent(String name);

    void logEvent(String name, String value);

    void logEvent(String name, String param1, Object value);

    void logEvent(String name, String param1, String param2, Object value);

    void logEvent(String name, String param1, String param2, String param3, Object value);

    void logError(String message);

    void logError(String source, Throwable error);

    void sendEvent(String name, String value);

    void sendError(String name, Throwable error);

    void pauseSession(Context context);

    void resumeSession(Context context);

    void pauseReporterSession(Context context);

    void resumeReporterSession(Context context);
}
