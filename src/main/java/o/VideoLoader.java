/*
 * On each subscription, asks MediaQuery for one page of videos at the stored offset, emits it as a
 * single list and completes; the query blocks whichever thread subscribes, so callers choose it
 * with subscribeOn.
 */
package o;

import android.content.Context;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Loads a page of the device's videos from the given position. */
public final class VideoLoader implements ObservableOnSubscribe<List<MediaItem2>> {
    private final Context context;
    private final int offset;

    public VideoLoader(Context context, int offset) {
        this.context = context;
        this.offset = offset;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MediaItem2>> emitter) {
        emitter.onNext(MediaQuery.queryVideos(context, offset));
        emitter.onComplete();
    }
}
