package common;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's assembly hook for a Flowable, as its operators run it. */
public final class FlowableUtils {

    private FlowableUtils() {
    }

    public static <T> Flowable<T> assemble(Flowable<T> flowable) {
        return RxJavaPlugins.onAssembly(flowable);
    }
}
