/*
 * Turns each typed keyword into a stream with one list of nearby places for the location screen.
 */
package o;

import com.sysabex.bip.imos.response.LocationPoiItem;
import com.sysabex.bip.ui.chat.LocationActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Case 1: the places of the typed name near the map's point (an empty list on error). */
public final class SearchSwitchMapFunction implements Function<String, ObservableSource<List<LocationPoiItem>>> {
    private final LocationActivity activity;
    private final int kind;

    public SearchSwitchMapFunction(LocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public ObservableSource<List<LocationPoiItem>> apply(String keyword) {
        // A blank or whitespace-only keyword, such as "  ", answers an empty list at once with no
        // lookup.
        if (keyword.trim().isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        // The map point is read when apply runs, and the lookup runs on the io pool. doOnError
        // must come before onErrorReturnItem, or ErrorConsumer(17) would never see the error,
        // which is then replaced by an empty list so the stream completes normally.
        return Single.fromCallable(new NearbyPoisCallable(activity, keyword, activity.currentLatLng.latitude,
                        activity.currentLatLng.longitude))
                .compose(SchedulersProvider.<List<LocationPoiItem>>applySchedulers())
                .doOnError(new ErrorConsumer(17))
                .onErrorReturnItem(new ArrayList<>())
                .toObservable();
    }
}
