package o;

import java.util.concurrent.Callable;

/** The avatar request's steps by number: 1 = the cleared avatar's address. */
public final class RequestCallable implements Callable<Object> {
    private final MessageSyncRequest request;
    private final int id;

    public RequestCallable(MessageSyncRequest request, int id) {
        this.request = request;
        this.id = id;
    }

    @Override
    public Object call() {
        return request.clear();
    }
}
