package o;

import io.reactivex.schedulers.Schedulers;

/** Puts a stream's work on the io threads and its results on the main thread. */
public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static <T> cek<T> withSchedulers(cek<T> observable) {
        return cek.ı(new SchedulerComposer<T>(Schedulers.io()).ǃ(observable));
    }
}
