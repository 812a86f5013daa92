package androidx.media3.extractor.mkv;

import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Predicate;

/**
 * The app's small stream tests (its code, under a library package name), one per selector as the
 * messaging presenter's chains use them.
 */
public final class b implements Predicate<Object>, BiPredicate<Object, Object> {
    public final int selector;

    public b(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean test(Object value) {
        switch (selector) {
            case 16: // connection states: only real states
            case 19: // export rows: only present rows
            case 25: // mapped message modules: only the ones that mapped
                return value != null;
            case 2: // the card page's network status: reload only once the network is up
            case 17: // network status: go on only while the network is up
            case 18: // e2e keys: go on only when there are keys
                return !(value instanceof Boolean) || (Boolean) value;
            default:
                return true;
        }
    }

    /** Two connection states are the same state (distinctUntilChanged). */
    @Override
    public boolean test(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
