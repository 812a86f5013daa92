package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The SDK's screens read their resources in the feed's locale (the app's default locale): a context in it. */
public class LocaleWrapper extends ContextWrapper {
    public LocaleWrapper(Context base, Locale locale) {
        super(base.createConfigurationContext(withLocale(base, locale)));
    }

    private static Configuration withLocale(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }

    public static Resources createResources(Context base) {
        return base.createConfigurationContext(withLocale(base, Locale.getDefault())).getResources();
    }
}
