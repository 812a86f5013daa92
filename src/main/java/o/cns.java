package o;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The event bus under another obfuscated name (ǃ is getDefault, ɩ register, ı unregister): a registered object's
 * {@link cnt} methods get the events of their parameter's type posted on the app's bus (o.EventBus), on the main
 * thread.
 */
public final class cns {
    private static final cns INSTANCE = new cns();
    private final Map<Object, CompositeDisposable> subscribers = new IdentityHashMap<>();

    private cns() {
    }

    public static cns ǃ() {
        return INSTANCE;
    }

    public synchronized void ɩ(Object subscriber) {
        if (subscribers.containsKey(subscriber)) return;
        CompositeDisposable subscriptions = new CompositeDisposable();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getAnnotation(cnt.class) == null || method.getParameterTypes().length != 1) continue;
            subscriptions.add(EventBus.observe(method.getParameterTypes()[0]).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> method.invoke(subscriber, event)));
        }
        subscribers.put(subscriber, subscriptions);
    }

    public synchronized void ı(Object subscriber) {
        CompositeDisposable subscriptions = subscribers.remove(subscriber);
        if (subscriptions != null) subscriptions.dispose();
    }
}
