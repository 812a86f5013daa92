package o;

import io.reactivex.Observable;

/** The app's event bus (biputil.rxbus.RxBus) under the name the contact screens use. */
public final class RxBus {
    private RxBus() {
    }

    public static <T> Observable<T> listen(Class<T> type) {
        return com.sysabex.biputil.rxbus.RxBus.getBus().ofType(type);
    }

    public static void publish(Object event) {
        com.sysabex.biputil.rxbus.RxBus.getBus().onNext(event);
    }
}
