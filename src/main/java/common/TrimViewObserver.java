package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimView;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

/** The trim bar's event handlers: 0 a seek (percent), 1 a changed range (start and end percent). */
public final class TrimViewObserver implements Consumer<Object> {
    private final VideoTrimView trimView;
    private final int kind;

    public TrimViewObserver(VideoTrimView trimView, int kind) {
        this.trimView = trimView;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            VideoTrimView.onSeekProgress(trimView, (Integer) value);
        } else {
            VideoTrimView.onRangeChanged(trimView, (Pair<Float, Float>) value);
        }
    }
}
