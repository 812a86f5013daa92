package o;

/** The app's shared instance of a helper class, by its class: ServiceLocator under the name the sticker service uses. */
public final class ImageProxy {
    private ImageProxy() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
