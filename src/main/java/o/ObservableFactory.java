package o;

import io.reactivex.schedulers.Schedulers;

/** Puts a stream's work on the io threads and its results on the main thread. */
public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static <T> cek<T> withSchedulers(cek<T> observable) {
        return cek.ı(new SchedulerComposer<T>(Schedulers.io()).ǃ(observable));
    }

    /** The stream as withSchedulers runs it. */
    public static <T> cek<T> wrap(cek<T> observable) {
        return withSchedulers(observable);
    }
}
