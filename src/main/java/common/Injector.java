package common;

import o.ServiceLocator;

/** The app's one instance of a helper class, by its class (ServiceLocator's, under the caps screens' name). */
public final class Injector {
    private Injector() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
