package o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** RxJava's ArrayListSupplier under its obfuscated member: ι gives a supplier of new lists. */
public final class ArrayListSupplier {

    private ArrayListSupplier() {
    }

    public static <T> Callable<List<T>> ι() {
        return ArrayList::new;
    }
}
