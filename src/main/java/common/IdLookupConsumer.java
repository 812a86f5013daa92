package common;

import io.reactivex.functions.Consumer;

/** Hands the end of the device id lookup to its callback. */
public final class IdLookupConsumer implements Consumer<Object> {
    private final IdLookupCallback callback;

    public IdLookupConsumer(IdLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object id) {
        callback.onLookupFinished();
    }
}
