package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimView;

import io.reactivex.functions.Action;

/** The trim bar's frames are all read (kind 20): its range is laid over them. */
public final class OnCompleteAction implements Action {
    private final VideoTrimView trimView;
    private final int kind;

    public OnCompleteAction(VideoTrimView trimView, int kind) {
        this.trimView = trimView;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoTrimView.applyTrimState(trimView);
    }
}
