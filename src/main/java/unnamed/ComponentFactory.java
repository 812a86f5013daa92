package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Hands out one shared instance of a component class, made on first use by its no-argument constructor. */
public final class ComponentFactory {
    private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();

    private ComponentFactory() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object component = COMPONENTS.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No component " + type.getName(), e);
            }
            COMPONENTS.put(type, component);
        }
        return type.cast(component);
    }
}
