package common;

import io.reactivex.functions.Consumer;

/** The followed channels' answer once stored (StoreChannelsConsumer did the work): nothing more to do. */
public enum SubscribeCallbacks implements Consumer<Object> {
    INSTANCE;

    @Override
    public void accept(Object answer) {
    }
}
