package o;

/** The app's one instance of a helper class, by its class (ServiceLocator's, under the name the pack pages use). */
public final class ComponentProvider {
    private ComponentProvider() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
