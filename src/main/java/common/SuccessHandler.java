package common;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

/** The end of a stream whose effects happened on the way: nothing more to do with the result. */
public final class SuccessHandler implements Consumer<Object> {

    public static final SuccessHandler INSTANCE = new SuccessHandler();

    @Override
    public void accept(Object result) {
        OfflineMessageHandler.doNothing();
    }
}
