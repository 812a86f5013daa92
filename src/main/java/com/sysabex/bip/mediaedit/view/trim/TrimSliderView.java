package com.sysabex.bip.mediaedit.view.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.theme.Theme;
import com.sysabex.biputil.ViewUtils;

import kotlin.Pair;

/**
 * The slider drawn over the trim bar's frames: a start and an end handle around the kept part, and a seek handle
 * (the playhead) between them. Positions are px from the left; the track between the handles is 100 percent of the
 * media. Dragging the start or end handle sends the range (percent) to the trim view; dragging the seek handle sends
 * its percent, and letting it go ends the seek.
 */
public class TrimSliderView extends View {
    public final VideoTrimView trimView;
    public final int thumbWidth;
    public final SliderThumb startThumb = new SliderThumb();
    public final SliderThumb endThumb = new SliderThumb();
    public final SliderThumb seekThumb = new SliderThumb();
    /** The handle being dragged, null when none is. */
    public SliderThumb activeHandle;
    public float minRangeWidth;
    public float maxRangeWidth;
    public boolean initialized;
    private boolean thumbsVisible = true;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint seekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public TrimSliderView(VideoTrimView trimView, Context context) {
        super(context);
        this.trimView = trimView;
        thumbWidth = ViewUtils.dpToPx(12);
        handlePaint.setColor(Color.WHITE);
        seekPaint.setColor(Color.YELLOW);
        shadePaint.setColor(0x99000000);
    }

    /** The px one percent of the media takes: the width less the two handles and the playhead. */
    public float getPixelsPerPercent() {
        return Math.max(getWidth() - thumbWidth * 3, 0) / 100f;
    }

    /** The left edge of a handle placed at [percent] of the track. */
    public float percentToPosition(float percent) {
        return percent * getPixelsPerPercent();
    }

    public void setEndThumbPercent(float percent) {
        endThumb.setPosition(thumbWidth * 2 + percent * getPixelsPerPercent());
    }

    public boolean isDragging() {
        return activeHandle != null;
    }

    public void setThumbsVisible(boolean visible) {
        thumbsVisible = visible;
        invalidate();
    }

    public float getStartPercent() {
        float ppp = getPixelsPerPercent();
        return ppp <= 0 ? 0 : startThumb.position / ppp;
    }

    public float getEndPercent() {
        float ppp = getPixelsPerPercent();
        return ppp <= 0 ? 100 : (endThumb.position - thumbWidth * 2) / ppp;
    }

    /** The handles' bounds: each stays on its side of the other, within the range limits. */
    public void updateSelection() {
        float ppp = getPixelsPerPercent();
        startThumb.minPosition = 0;
        startThumb.maxPosition = Math.max(endThumb.position - thumbWidth * 2 - minRangeWidth, 0);
        endThumb.minPosition = startThumb.position + thumbWidth * 2 + minRangeWidth;
        endThumb.maxPosition = thumbWidth * 2 + 100 * ppp;
        if (maxRangeWidth > 0) {
            endThumb.maxPosition = Math.min(endThumb.maxPosition, startThumb.position + thumbWidth * 2 + maxRangeWidth);
            startThumb.minPosition = Math.max(0, endThumb.position - thumbWidth * 2 - maxRangeWidth);
        }
        seekThumb.offset = startThumb.position;
        seekThumb.minPosition = startThumb.position + thumbWidth;
        seekThumb.maxPosition = Math.max(endThumb.position - thumbWidth, seekThumb.minPosition);
        seekThumb.setPosition(seekThumb.position);
    }

    /** Keeps the end handle within the range limits of the start handle. */
    public void applyLimits() {
        float width = endThumb.position - thumbWidth * 2 - startThumb.position;
        if (maxRangeWidth > 0 && width > maxRangeWidth) {
            endThumb.position = startThumb.position + thumbWidth * 2 + maxRangeWidth;
        } else if (width < minRangeWidth) {
            endThumb.position = startThumb.position + thumbWidth * 2 + minRangeWidth;
        }
        updateSelection();
    }

    public void layoutThumbs() {
        updateSelection();
        invalidate();
    }

    /** Sends the kept range (start and end percent) to the trim view, once it is laid out. */
    public void dispatchChange() {
        if (trimView != null && getWidth() > 0) {
            trimView.changeSubject.onNext(new Pair<>(getStartPercent(), getEndPercent()));
        }
    }

    protected int seekPercent() {
        float ppp = getPixelsPerPercent();
        return ppp <= 0 ? 0 : Math.round(Math.min(Math.max((seekThumb.position - thumbWidth) / ppp, 0), 100));
    }

    protected void onSeekMoved(int percent) {
        if (trimView != null) {
            trimView.seekSubject.onNext(percent);
        }
    }

    protected void onSeekReleased(int percent) {
        if (trimView != null) {
            VideoTrimView.onSeekFinished(trimView, percent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = thumbWidth;
                if (seekThumb.contains(x, thumbWidth, 0)) {
                    activeHandle = seekThumb;
                } else if (startThumb.contains(x, thumbWidth, slop)) {
                    activeHandle = startThumb;
                } else if (endThumb.contains(x, thumbWidth, slop)) {
                    activeHandle = endThumb;
                } else {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeHandle == null) {
                    return false;
                }
                activeHandle.setPosition(x - thumbWidth / 2f);
                updateSelection();
                if (activeHandle == seekThumb) {
                    onSeekMoved(seekPercent());
                } else {
                    dispatchChange();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SliderThumb released = activeHandle;
                activeHandle = null;
                if (released == seekThumb) {
                    onSeekReleased(seekPercent());
                } else if (released != null) {
                    dispatchChange();
                }
                invalidate();
                return released != null;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!thumbsVisible) {
            return;
        }
        int height = getHeight();
        canvas.drawRect(0, 0, startThumb.position, height, shadePaint);
        canvas.drawRect(endThumb.position + thumbWidth, 0, getWidth(), height, shadePaint);
        canvas.drawRect(startThumb.position, 0, startThumb.position + thumbWidth, height, handlePaint);
        canvas.drawRect(endThumb.position, 0, endThumb.position + thumbWidth, height, handlePaint);
        if (seekThumb.visible) {
            canvas.drawRect(seekThumb.position, 0, seekThumb.position + thumbWidth / 3f, height, seekPaint);
        }
    }

    public void applyTheme(Theme theme) {
        invalidate();
    }
}
