package common;

import android.content.Context;

import com.sysabex.bip.mediaedit.view.trim.SliderThumb;
import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimView;

import kotlin.Pair;

/**
 * The picked-video trim bar's slider: the editor's trim slider under this bar's names. Its range goes to the bar's
 * change events, its playhead's moves to the bar's seek events.
 */
public class RangeSeekBar extends VideoTrimView.ResizableView {
    public final VideoTrimView trimView;
    /** The playhead (the slider's seek handle). */
    public final SliderThumb playheadThumb;
    /** Set once the bar has laid its range over the frames; no range is sent before. */
    public boolean isRangeReady;

    public RangeSeekBar(VideoTrimView trimView, Context context) {
        super(context);
        this.trimView = trimView;
        this.playheadThumb = seekThumb;
    }

    public void updateThumbs() {
        updateSelection();
    }

    public void updatePlayheadBounds() {
        updateSelection();
    }

    public void setEndPercent(float percent) {
        setEndThumbPercent(percent);
    }

    public void applyRangeLimits() {
        applyLimits();
    }

    public void recalculate() {
        layoutThumbs();
    }

    /** Sends the range once it is ready (forced or not: the bar's first range goes out as soon as it is laid). */
    public void notifyRangeChanged(boolean force) {
        dispatchChange();
    }

    @Override
    public void dispatchChange() {
        if (isRangeReady && getWidth() > 0) {
            trimView.changeSubject.onNext(new Pair<>(getStartPercent(), getEndPercent()));
        }
    }

    @Override
    protected void onSeekMoved(int percent) {
        trimView.seekSubject.onNext(percent);
    }

    @Override
    protected void onSeekReleased(int percent) {
        trimView.seekSubject.onNext(percent);
    }

    public void applyTheme(o.BipTheme theme) {
        invalidate();
    }
}
