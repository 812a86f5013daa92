package zen;

import android.content.Context;

/** The common part of the statistics backends: a logged event or error is sent under the backend's event name. */
public abstract class AbstractMetrica implements Metrica {
    /** An event with its value (a JSON text, or null for none). */
    @Override
    public void logEvent(String name, String value) {
        if (value == null) {
            reportEvent(name);
        } else {
            sendEvent(name, value);
        }
    }

    @Override
    public void logError(String source, Throwable error) {
        sendError(source, error);
    }

    /** A backend with a reporter of its own pauses and resumes it; the global one has only the screens' sessions. */
    @Override
    public void pauseReporterSession(Context context) {
        pauseSession(context);
    }

    @Override
    public void resumeReporterSession(Context context) {
        resumeSession(context);
    }
}
