/*
 * Keeps a class-keyed map of lazily built single instances: get looks the type up under the class
 * lock and, on a miss, builds one reflectively and stores it for later calls.
 */
package shared;

import java.util.HashMap;
import java.util.Map;

/** The process's one instance of each helper class, made on first ask. */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private ServiceRegistry() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                // The type needs a reachable no-argument constructor; any reflective failure
                // becomes an IllegalStateException naming the type, and nothing is stored.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
