package o;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** Goes on with the given Single once the previous step is done. */
public class SingleFlatMapper implements Function<Object, SingleSource<Object>> {
    private final Single<Object> next;

    public SingleFlatMapper(Single<Object> next, int kind) {
        this.next = next;
    }

    @Override
    public SingleSource<Object> apply(Object previous) {
        return next;
    }
}
