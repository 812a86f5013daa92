package o;

/** The app's shared instance of a helper class, by its class: ServiceLocator under the name the my-packs list uses. */
public final class ComponentHolder {
    private ComponentHolder() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
