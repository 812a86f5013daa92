package shared;

import io.reactivex.functions.Predicate;

/** Lets through only the download step whose file is complete. */
public final class ReadyFilter implements Predicate<RequestFactory.Step> {

    public static final ReadyFilter INSTANCE = new ReadyFilter();

    private ReadyFilter() {
    }

    @Override
    public boolean test(RequestFactory.Step step) {
        return step.ready;
    }
}
