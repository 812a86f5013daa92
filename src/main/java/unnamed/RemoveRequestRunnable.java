package unnamed;

import java.util.function.Predicate;

/** Matches the queued requests that are the same as a request. */
public class RemoveRequestRunnable implements Predicate<AdRequest2> {
    private final AdRequest2 request;

    public RemoveRequestRunnable(AdRequest2 request) {
        this.request = request;
    }

    @Override
    public boolean test(AdRequest2 queued) {
        return queued == request || queued.isSameAs(request);
    }
}
