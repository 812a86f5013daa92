package o;

import io.reactivex.Observable;

/** A step with nothing to do (a chat kind that has no mute): completes at once with no item. */
public final class EmptyPublisher extends FlowStream<Object> {
    public static final EmptyPublisher INSTANCE = new EmptyPublisher();

    private EmptyPublisher() {
        super(Observable.empty());
    }
}
