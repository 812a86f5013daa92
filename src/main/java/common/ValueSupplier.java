package common;

import java.util.concurrent.Callable;

/** Supplies a value (RxJava's Callable as the connection manager names it). */
public interface ValueSupplier<T> extends Callable<T> {
}
