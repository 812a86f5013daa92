package o;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Subscribers of the app's bus: a registered object's @aaB methods get the events of their parameter's type posted on
 * the app's bus (o.EventBus), on the main thread when they ask for it.
 */
public final class EventSubscriberRegistry {

    private static final EventSubscriberRegistry INSTANCE = new EventSubscriberRegistry();
    private final Map<Object, CompositeDisposable> subscribers = new IdentityHashMap<>();

    private EventSubscriberRegistry() {
    }

    public static EventSubscriberRegistry getDefault() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) return;
        CompositeDisposable subscriptions = new CompositeDisposable();
        for (Method method : subscriber.getClass().getMethods()) {
            aaB subscribe = method.getAnnotation(aaB.class);
            if (subscribe == null || method.getParameterTypes().length != 1) continue;
            io.reactivex.Observable<?> events = EventBus.observe(method.getParameterTypes()[0]);
            if (subscribe.ˎ() == ThreadMode.MAIN) events = events.observeOn(AndroidSchedulers.mainThread());
            subscriptions.add(events.subscribe(event -> {
                try {
                    method.invoke(subscriber, event);
                } catch (Exception e) {
                    Log.e("EventSubscriberRegistry", "Subscriber failed to handle event", e);
                }
            }));
        }
        subscribers.put(subscriber, subscriptions);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable subscriptions = subscribers.remove(subscriber);
        if (subscriptions != null) subscriptions.dispose();
    }
}
