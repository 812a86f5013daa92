package o;

import io.reactivex.functions.Consumer;

/** The end of a stream whose work happened on the way: nothing more to do with its result. */
public final class NoOpAction implements Consumer<Object> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public void accept(Object result) {
    }
}
