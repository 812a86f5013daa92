package o;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A tap on the games screen's page becomes its request (the list is loaded again). */
public final class ScreenLoadMapper implements Function<Object, ObservableSource<AppInfo.ScreenState>> {
    private final ObservableSource<AppInfo.ScreenState> request;

    public ScreenLoadMapper(ObservableSource<AppInfo.ScreenState> request) {
        this.request = request;
    }

    @Override
    public ObservableSource<AppInfo.ScreenState> apply(Object click) {
        return request;
    }
}
