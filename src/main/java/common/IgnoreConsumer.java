package common;

import io.reactivex.functions.Consumer;

/** A result nobody waits for (a fire-and-forget send): taken and dropped. */
public final class IgnoreConsumer implements Consumer<Object> {
    public static final IgnoreConsumer INSTANCE = new IgnoreConsumer();

    private IgnoreConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
