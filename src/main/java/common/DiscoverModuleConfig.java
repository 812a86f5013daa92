package common;

import o.PreferenceStore;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The discover module's server set-up: its base address (set by the discover provider, else the setting
 * "discover_base_url"), and the makers of its server API and repository.
 */
public final class DiscoverModuleConfig {
    /** The discover server's base address; shared by every provider. */
    public static String basePath;
    /** The file the suggested services are kept in. */
    public static String suggestedServiceFileName;

    private DiscoverModuleConfig() {
    }

    private static String baseAddress() {
        String base = basePath != null ? basePath : PreferenceStore.getString("discover_base_url", null);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no discover server address");
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** The server API (a Retrofit interface) at the discover server's address, JSON read by Gson, calls as RxJava. */
    public static <T> T createService(Class<T> api) {
        return new Retrofit.Builder().baseUrl(baseAddress())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(api);
    }

    /** A repository over the discover server's API (made with its DiscoverService constructor). */
    public static <T> T createRepository(Class<T> type) {
        try {
            return type.getConstructor(DiscoverService.class).newInstance(createService(DiscoverService.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + type.getName(), e);
        }
    }
}
