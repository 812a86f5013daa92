package o;

import io.reactivex.SingleSource;

/** RxJava 2's SingleSource under its obfuscated name (the obfuscated Single, cer, is one). */
public interface ceu<T> extends SingleSource<T> {
}
