package o;

import io.reactivex.functions.BiPredicate;

/** RxJava's equality check of two items (ObjectHelper's equals predicate). */
public final class ObjectComparer implements BiPredicate<Object, Object> {

    public static final ObjectComparer INSTANCE = new ObjectComparer();

    private ObjectComparer() {
    }

    @Override
    public boolean test(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
