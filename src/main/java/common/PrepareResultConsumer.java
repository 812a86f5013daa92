/*
 * Passes the trim step's boolean result, together with the activity given at construction, to
 * VideoTrimActivity.finishIfRequested each time the stream emits one.
 */
package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity;

import io.reactivex.functions.Consumer;

/** The trim screen closes once its part was kept. */
public final class PrepareResultConsumer implements Consumer<Boolean> {
    private final VideoTrimActivity activity;

    public PrepareResultConsumer(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean kept) {
        VideoTrimActivity.finishIfRequested(activity, kept);
    }
}
