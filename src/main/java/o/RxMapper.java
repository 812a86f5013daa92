package o;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** Steps of the message-store migration chain (the number says which): 24 wraps a value as a Single, 25/26 pass it on. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxMapper implements Function {
    private final int kind;

    public RxMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 24) {
            return value instanceof SingleSource ? value : Single.just(value);
        }
        return value;
    }
}
