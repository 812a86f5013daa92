package o;

import io.reactivex.disposables.Disposable;

/** RxJava 2's Disposable under its obfuscated name. */
public interface ceC extends Disposable {

    /** The given Disposable as a ceC. */
    static ceC ı(Disposable disposable) {
        if (disposable instanceof ceC) {
            return (ceC) disposable;
        }
        return new ceC() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }

    /** dispose */
    default void aD_() {
        dispose();
    }

    /** isDisposed */
    default boolean ǃ() {
        return isDisposed();
    }
}
