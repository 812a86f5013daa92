package o;

/**
 * The sticker/caps server presenter the my-stickers service starts: its handle keeps the owner that gets the fetched
 * packs, the server's base address and the callbacks.
 */
public final class CapsPresenter {
    public final PresenterHandle handle = new PresenterHandle();
    private StickerApi stickerApi;

    /**
     * The sticker server's API at the presenter's base address, else at the sticker address the settings give
     * (sticker_base_url); the packs are read with the sticker service's serializer.
     */
    public synchronized StickerApi stickerApi() {
        if (stickerApi == null) {
            String base = handle.baseUrl != null ? handle.baseUrl
                    : com.sysabex.bip.stickercaps.sticker.utils.UrlStickerBaseLambda.INSTANCE.invoke();
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            stickerApi = new retrofit2.Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new common.ImageTransition().gson))
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
                    .create(StickerApi.class);
        }
        return stickerApi;
    }

    /** The presenter's hidden log texts: their tables are empty in this tree, so none is decoded. */
    public static String decodeString(int[] data, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
