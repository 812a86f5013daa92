package zen;

import android.content.Context;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.YandexMetrica;

/** A second statistics reporter (another API key) that gets a copy of each event and error. */
public class ExtraReporter {
    private final IReporter reporter;

    public ExtraReporter(Context context, String apiKey, ReporterConfig config) {
        this.reporter = YandexMetrica.getReporter(context, apiKey);
    }

    public void logEvent(String name, String value) {
        if (value == null) {
            reporter.reportEvent(name);
        } else {
            reporter.reportEvent(name, value);
        }
    }

    public void logError(String source, Throwable error) {
        reporter.reportError(source, error);
    }
}
