/*
 * Holds the FAQ screen and an address, and builds the page check's observable only when called.
 * Callable of an ObservableSource is the shape Observable.defer takes.
 */
package shared;

import com.sysabex.bip.ui.settings.FaqActivity;

import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

/** The FAQ screen's page check, made when subscribed to (FaqActivity.checkUrlExists). */
public final class UrlCheckSubscribe implements Callable<ObservableSource<Object>> {
    private final FaqActivity activity;
    private final String url;

    public UrlCheckSubscribe(FaqActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> call() {
        // Each call asks FaqActivity afresh, so every call gets its own check.
        return FaqActivity.checkUrlExists(activity, url);
    }
}
