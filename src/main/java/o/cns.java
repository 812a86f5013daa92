package o;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * greenrobot EventBus under its obfuscated name (ǃ the default bus, ɩ register, ı unregister, ι post), for subscribers
 * whose methods carry {@link cnt}. Posts go through the app's default greenrobot bus, and every event on that bus
 * (also those posted there directly) reaches the registered {@link cnt} methods whose one parameter takes it.
 */
public final class cns {
    private static final cns DEFAULT = new cns();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridged;

    /** getDefault */
    public static cns ǃ() {
        return DEFAULT;
    }

    /** register: the subscriber's {@link cnt} methods get the events posted from now on. */
    public synchronized void ɩ(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(cnt.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        if (methods.isEmpty()) {
            throw new IllegalArgumentException(subscriber.getClass() + " has no @cnt methods");
        }
        subscribers.put(subscriber, methods);
        if (!bridged) {
            EventBus.getDefault().register(this);
            bridged = true;
        }
    }

    /** unregister */
    public synchronized void ı(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** post */
    public void ι(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Every event of the default bus, handed to the {@link cnt} methods that take it. */
    @Subscribe
    public void onBusEvent(Object event) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        ThreadMode mode = method.getAnnotation(cnt.class).ɩ();
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> invoke(subscriber, method, event));
        } else {
            invoke(subscriber, method, event);
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
