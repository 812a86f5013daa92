package o;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per service type, made on first request. An interface or abstract type is served by
 * its implementation beside it, named like the type plus "Impl" (the callers cast SecretChatEvents to
 * SecretChatEventsImpl, FollowMeRegistry to FollowMeRegistryImpl). A service is built with its
 * (Context) constructor where it has one, else with its no-argument constructor.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        return get(type, null);
    }

    public static synchronized <T> T get(Class<T> type, Context context) {
        Object service = SERVICES.get(type);
        if (service == null) {
            service = create(implementationOf(type), context != null ? context : AppContextHolder.getContext());
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }

    private static Class<?> implementationOf(Class<?> type) {
        if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            return type;
        }
        try {
            Class<?> impl = Class.forName(type.getName() + "Impl", true, type.getClassLoader());
            if (type.isAssignableFrom(impl)) {
                return impl;
            }
        } catch (ClassNotFoundException ignored) {
        }
        throw new IllegalStateException("no implementation for " + type.getName());
    }

    private static Object create(Class<?> impl, Context context) {
        try {
            for (Constructor<?> ctor : impl.getDeclaredConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                if (params.length == 1 && params[0] == Context.class) {
                    ctor.setAccessible(true);
                    return ctor.newInstance(context.getApplicationContext());
                }
            }
            Constructor<?> ctor = impl.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + impl.getName(), e);
        }
    }
}
