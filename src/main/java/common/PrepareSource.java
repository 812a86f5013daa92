package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

/** The trim screen's done step, run when subscribed: keeps the chosen part on the item; true when it was kept. */
public final class PrepareSource implements Callable<ObservableSource<Boolean>> {
    private final VideoTrimActivity activity;

    public PrepareSource(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> call() {
        return Observable.just(VideoTrimActivity.saveTrimmedMedia(activity));
    }
}
