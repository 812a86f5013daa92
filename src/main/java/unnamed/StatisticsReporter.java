package unnamed;

/** Where the feed's video cards send their play, pause and end reports: the address and the counter of each event. */
public class StatisticsReporter {
    public static final Logger2 a = Logger2.create("StatisticsReporter");
    public final Sender b = new Sender();

    /** Hands the reports to the SDK's session (nothing is sent before Zen is set up). */
    public static final class Sender {
        /** The event's address is requested. */
        public void a(String url, String userAgent, Ad listener) {
            AdSession session = AdSession.getInstance();
            if (session != null) session.trackUrl(url, userAgent, listener);
        }

        /** The event's counter is requested with its parameters. */
        public void b(String url, String params) {
            AdSession session = AdSession.getInstance();
            if (session != null) session.trackCounter(url, params);
        }
    }
}
