package o;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

/** RxJava 2's SingleOnErrorReturn under its obfuscated name: an error becomes the supplier's value, else the given value. */
public final class cgN<T> extends cer<T> {
    public cgN(SingleSource<T> source, Callable<? extends T> valueSupplier, T value) {
        super(Single.wrap(source).onErrorReturn(error -> valueSupplier != null ? valueSupplier.call() : value));
    }
}
