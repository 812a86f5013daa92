package unnamed;

import io.reactivex.disposables.Disposable;

/** RxJava 2's Disposable under its obfuscated name: what the gallery's subscriptions are kept as. */
public interface frh extends Disposable {
}
