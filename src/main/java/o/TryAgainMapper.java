/*
 * Turns each tap into the request source given at construction, the same stored instance every
 * time.
 */
package o;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A Try again tap becomes the games screen's request again. */
public final class TryAgainMapper implements Function<Object, ObservableSource<AppInfo.ScreenState>> {
    private final ObservableSource<AppInfo.ScreenState> request;

    public TryAgainMapper(ObservableSource<AppInfo.ScreenState> request) {
        this.request = request;
    }

    @Override
    public ObservableSource<AppInfo.ScreenState> apply(Object click) {
        // The tap's value is ignored.
        return request;
    }
}
