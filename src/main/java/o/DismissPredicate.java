package o;

import java.util.List;

import io.reactivex.functions.Predicate;

/** Only windows with taps in them go on. */
public final class DismissPredicate implements Predicate<List> {

    public static final DismissPredicate INSTANCE = new DismissPredicate();

    private DismissPredicate() {
    }

    @Override
    public boolean test(List taps) {
        return !taps.isEmpty();
    }
}
