package kotlin.math;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Kotlin's array helpers under the short names the code uses: r0 is toSet (the elements in order, once each). */
public final class a_2 {
    private a_2() {
    }

    public static <T> Set<T> r0(T[] array) {
        return ArraysKt.toSet(array);
    }
}
