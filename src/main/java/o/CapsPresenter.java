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

    private unnamed.CapsView view;
    private com.sysabex.data.net.CapsService capsService;

    /** The caps browser that gets the caps list, its failures and the progress. */
    public void attachView(unnamed.CapsView view) {
        this.view = view;
    }

    /**
     * Fetches the caps list file (endPoint, e.g. publishcaps-tr.json) from the caps server at the same base address as
     * the sticker server's, read by CapsEntity's own adapter, and hands it to the attached view on the main thread.
     */
    public void loadCaps(String endPoint) {
        final unnamed.CapsView target = view;
        target.showProgress();
        unnamed.RxSchedulers.apply(capsService().getCaps(endPoint)).subscribe(
                caps -> {
                    target.hideProgress();
                    target.onCapsArrived(caps);
                },
                error -> {
                    target.hideProgress();
                    target.onCapsError(error);
                });
    }

    private synchronized com.sysabex.data.net.CapsService capsService() {
        if (capsService == null) {
            String base = handle.baseUrl != null ? handle.baseUrl
                    : com.sysabex.bip.stickercaps.sticker.utils.UrlStickerBaseLambda.INSTANCE.invoke();
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter(com.sysabex.entities.Caps.CapsEntity.class,
                            new com.sysabex.entities.Caps.CapsEntity.CapsTypeAdapter())
                    .create();
            capsService = new retrofit2.Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
                    .create(com.sysabex.data.net.CapsService.class);
        }
        return capsService;
    }

    /** The presenter's hidden log texts: their tables are empty in this tree, so none is decoded. */
    public static String decodeString(int[] data, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
