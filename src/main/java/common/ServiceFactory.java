/*
 * Builds a Retrofit API with Gson conversion and RxJava 2 calls from the stored games server
 * address, which is read again on every call.
 */
package common;

import o.PreferenceStore;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The games server's API maker: a Retrofit interface at the setting "games_server_url" (none set, none made). */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static <T> T create(Class<T> api) {
        String base = PreferenceStore.getString("games_server_url", null);
        // A missing or empty address throws here, so no API object is built.
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no games server address");
        }
        // Retrofit requires the base address to end in a slash, so one is added when it is absent.
        return new Retrofit.Builder().baseUrl(base.endsWith("/") ? base : base + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(api);
    }
}
