package o;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide Rx event stream (post/observe by event type), plus the shared single instance of a
 * helper class looked up by its class ({@link #get}).
 */
public final class EventBus {

    /** Every posted event, in order. */
    public static final Subject<Object> events = PublishSubject.create().toSerialized();

    private static final EventBus INSTANCE = new EventBus();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        events.onNext(event);
    }

    /** Every event posted from now on. */
    public Observable<Object> events() {
        return events;
    }

    /**
     * A listener joins the bus. The stream needs no list of listeners (each one subscribes to {@link #events()}),
     * so nothing is kept.
     */
    public void register(Object listener) {
    }

    /** Events of the given type posted from now on. */
    public static <T> Observable<T> observe(Class<T> type) {
        return events.ofType(type);
    }

    /** The one shared instance of the class, made with its no-argument constructor on first use. */
    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                instance = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }

    /** The one shared instance of a service class (as {@link #get}). */
    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
