package o;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the surprise-point server's API at its address (the setting "surprise_point_base_url"): JSON read by Gson,
 * calls as RxJava. With no address set, none is made.
 */
public final class SurprisePointApiFactory {
    private SurprisePointApiFactory() {
    }

    public static <T> T create(Class<T> api) {
        String base = PreferenceStore.getString("surprise_point_base_url", null);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no surprise-point server address");
        }
        return new Retrofit.Builder().baseUrl(base.endsWith("/") ? base : base + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(api);
    }
}
