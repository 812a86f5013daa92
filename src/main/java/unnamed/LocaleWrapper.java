package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The SDK's screens read their resources in the locale the app runs in (the default locale). */
public final class LocaleWrapper {
    private LocaleWrapper() {
    }

    public static Resources createResources(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return base.createConfigurationContext(configuration).getResources();
    }
}
