/*
 * A function step that takes the avatar value emitted upstream and casts it to String. It then
 * asks the request object to clear it through the presenter, and returns that Boolean stream to be
 * flattened into the chain.
 */
package o;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Group info's avatar clear, step 0: the cleared address sent to the group. */
public final class FlatMapFunction implements Function<Object, ObservableSource<Boolean>> {
    private final MessageSyncRequest request;
    private final MessagingPresenter presenter;
    private final int id;

    public FlatMapFunction(MessageSyncRequest request, MessagingPresenter presenter, int id) {
        this.request = request;
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public ObservableSource<Boolean> apply(Object avatar) {
        // A value that is not a String throws ClassCastException here, which fails the stream.
        return request.clearAvatar(presenter, (String) avatar);
    }
}
