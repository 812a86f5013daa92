package common;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.utils.AnalyticsTracker;

/** Sends the app's analytics events (to AnalyticsTracker) once the app has started. */
public final class EventDispatcher {
    /** Where events go. */
    public final Queue queue = new Queue();

    /** Whether events can be sent now: the app's context is set (the app has started). */
    public boolean isActive(Object unused) {
        try {
            return AppContextHolder.getContext() != null;
        } catch (RuntimeException notStarted) {
            return false;
        }
    }

    public static final class Queue {
        public void post(AnalyticsEvent event) {
            AnalyticsTracker.getInstance(null).track(new com.sysabex.bip.core.analytics.api.event.AnalyticsEvent(event.category, event.attributes));
        }
    }
}
