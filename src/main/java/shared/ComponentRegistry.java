package shared;

import o.ServiceLocator;

/** The app's one instance of a helper class, by its class (ServiceLocator's, under the pack details screen's name). */
public final class ComponentRegistry {
    private ComponentRegistry() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
