package com.sysabex.biputil.modulemanagement;

import java.util.concurrent.ConcurrentHashMap;

/** The app's feature modules by their api type: the application registers each module as it starts, screens ask for it. */
public final class ModuleRegistry {
    private static final ConcurrentHashMap<Class<?>, Object> modules = new ConcurrentHashMap<>();

    private ModuleRegistry() {
    }

    public static <T> void register(Class<T> api, T module) {
        modules.put(api, module);
    }

    /** The module registered for {@code api}; one that was never registered is a fault of the start. */
    public static <T> T get(Class<T> api) {
        Object module = modules.get(api);
        if (module == null) {
            throw new IllegalStateException("no module registered for " + api.getName());
        }
        return api.cast(module);
    }

    /** {@link #get} under the name the discover tab asks by. */
    public static <T> T getModule(Class<T> api) {
        return get(api);
    }
}
