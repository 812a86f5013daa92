package o;

import io.reactivex.functions.Action;

/** RxJava 2's Action under its obfuscated name. */
@FunctionalInterface
public interface ceB extends Action {
}
