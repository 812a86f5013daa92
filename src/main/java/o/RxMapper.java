package o;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Rx steps of the message-store migration: 24 wraps the step's yes/no in a Single, 25 and 26 keep the yes/no. */
@SuppressWarnings("rawtypes")
public final class RxMapper implements Function {
    private final int step;

    public RxMapper(int step) {
        this.step = step;
    }

    @Override
    public Object apply(Object value) {
        boolean yes = Boolean.TRUE.equals(value);
        return step == 24 ? Single.just(yes) : yes;
    }
}
