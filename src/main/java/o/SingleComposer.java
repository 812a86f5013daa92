package o;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/** A step applied to a one-answer task (where it runs). */
public interface SingleComposer<T> {
    SingleSource<T> apply(Single<T> task);
}
