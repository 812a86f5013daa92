package o;

/**
 * Makes the caps services from their interfaces: Retrofit at the sticker server base address (the sticker_base_url setting),
 * read with Gson.
 */
public final class CapsServiceFactory {
    private static retrofit2.Retrofit retrofit;

    private CapsServiceFactory() {
    }

    private static synchronized retrofit2.Retrofit retrofit() {
        if (retrofit == null) {
            String base = com.sysabex.bip.stickercaps.sticker.utils.UrlStickerBaseLambda.INSTANCE.invoke();
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T createDao(Class<T> service) {
        return retrofit().create(service);
    }

    public static <T> T createStore(Class<T> service) {
        return retrofit().create(service);
    }
}
