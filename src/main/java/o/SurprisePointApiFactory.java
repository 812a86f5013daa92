package o;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the surprise-point server's API at its address (the setting "surprise_point_base_url"): JSON read by Gson,
 * calls as RxJava, each call with the feature's access token (once set) as its bearer authorization. With no address
 * set, none is made.
 */
public final class SurprisePointApiFactory {
    /** The surprise-point server's access token (SurprisePointProvider.setAccessToken); null: none sent. */
    public static volatile String accessToken;

    private SurprisePointApiFactory() {
    }

    public static <T> T create(Class<T> api) {
        String base = PreferenceStore.getString("surprise_point_base_url", null);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no surprise-point server address");
        }
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
            String token = accessToken;
            return chain.proceed(token == null ? chain.request()
                    : chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
        }).build();
        return new Retrofit.Builder().baseUrl(base.endsWith("/") ? base : base + "/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(api);
    }
}
