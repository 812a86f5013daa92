package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus under its obfuscated name (EventBus's default instance): a() is the one bus, a(subscriber)
 * registers the subscriber's @gtm methods, c(subscriber) takes them off again.
 */
public final class gtg {
    private static final gtg DEFAULT = new gtg();

    private final List<Object> subscribers = new ArrayList<>();

    private gtg() {
    }

    public static gtg a() {
        return DEFAULT;
    }

    /** Registers a subscriber; one without a public one-argument @gtm method is refused, as EventBus refuses it. */
    public synchronized void a(Object subscriber) {
        boolean handles = false;
        for (Method method : subscriber.getClass().getMethods()) {
            handles |= method.isAnnotationPresent(gtm.class) && method.getParameterTypes().length == 1;
        }
        if (!handles) {
            throw new IllegalArgumentException(subscriber.getClass() + " has no public methods with the @gtm annotation");
        }
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void c(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
