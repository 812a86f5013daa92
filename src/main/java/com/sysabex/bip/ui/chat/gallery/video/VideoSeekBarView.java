/*
 * Draws a horizontal seek bar, a thin line with a draggable thumb, and reports where the user
 * releases the thumb. progress runs from 0 to 1 and maps to the thumb's left edge across the view
 * width minus the thumb width, both in onDraw and in onTouchEvent. The listener is told only when
 * a drag ends with ACTION_UP, not while moving or on cancel, and setProgress does not notify it.
 * The thumb drawable, its size and the bar paint are static, so every instance shares what the
 * first one loaded.
 */
package com.sysabex.bip.ui.chat.gallery.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.R;

import com.sysabex.biputil.ViewUtils;
import androidx.core.content.ContextCompat;

public class VideoSeekBarView extends View {
    static private Paint paint = new Paint();
    static private Drawable thumbDrawable;
    static private int thumbWidth;
    static private int thumbHeight;
    /**
     * Distance from the thumb's left edge to the finger at press time, so the thumb does not jump
     * under the finger while dragging.
     */
    private int dragOffset = 0;
    private float progress = 0;
    private boolean dragging = false;
    private Context context;
    public ProgressListener listener;

    //constructors and initialization
    public VideoSeekBarView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initialize(context);
    }

    public VideoSeekBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public VideoSeekBarView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Only the first instance loads these; later instances reuse them even if their context
        // differs.
        if (thumbDrawable == null) {
            thumbDrawable = ContextCompat.getDrawable(this.context, R.drawable.asset_seekbar_drag);
            paint.setColor(getResources().getColor(R.color.video_seekbar_bar));
            thumbWidth = thumbDrawable.getIntrinsicWidth();
            thumbHeight = thumbDrawable.getIntrinsicHeight();
        }
    }

    public int dpToPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Example: width 300, thumb 40 and progress 0.5 give 260 * 0.5 = 130, truncated to an int.
        float thumbLeft = (int) ((getMeasuredWidth() - thumbWidth) * progress);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit zone widens the thumb on each side by half of (height minus thumb width), in
            // integer math. With height 60, thumb 40 and left edge 130, presses from 120 to 180
            // start a drag.
            float newX = thumbLeft - (getMeasuredHeight() - thumbWidth) / 2;
            float newX2 = thumbLeft + thumbWidth + (getMeasuredHeight() - thumbWidth) / 2;
            if (newX <= x && x <= newX2 && y >= 0 && y <= getMeasuredHeight()) {
                dragging = true;
                dragOffset = (int) (x - thumbLeft);
                // Returning true claims the gesture, and the parent is asked not to intercept, so
                // later MOVE and UP events reach this view. A press outside the zone returns
                // false, and the rest of that gesture is not delivered here.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    // The reported value is recomputed from the truncated pixel position, so it
                    // can be slightly below progress.
                    listener.onProgressChange(thumbLeft / (getMeasuredWidth() - thumbWidth));
                }
                dragging = false;
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // Example: width 300, thumb 40, dragOffset 15 and x 200 give i = 185 and progress
                // = 185 / 260 ≈ 0.71. i is first clamped to 0..260.
                int i = (int) (x - dragOffset);
                if (i < 0) {
                    i = 0;
                } else if (i > getMeasuredWidth() - thumbWidth) {
                    i = getMeasuredWidth() - thumbWidth;
                }
                progress = i / (float) (getMeasuredWidth() - thumbWidth);
                invalidate();
                return true;
            }
        }
        return false;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..1 and redraws without calling the listener.
     */
    public void setProgress(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 1) {
            value = 1;
        }
        progress = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = (getMeasuredHeight() - thumbHeight) / 2;
        // Uses the same mapping as onTouchEvent. The bar below is 2dp tall around the vertical
        // middle and runs from the thumb's center at progress 0 to its center at progress 1.
        int left = (int) ((getMeasuredWidth() - thumbWidth) * progress);

        /*
            Draw long line
         */
        canvas.drawRect(thumbWidth / 2, getMeasuredHeight() / 2 - dpToPixels(1), getMeasuredWidth() - thumbWidth / 2, getMeasuredHeight() / 2 + dpToPixels(1), paint);

        // Draw the drag seekbar
        thumbDrawable.setBounds(left, top, thumbWidth + left, thumbHeight + top);
        thumbDrawable.draw(canvas);
    }

    /**
     * Receives the position where a drag ended, as a fraction of the track.
     */
    public interface ProgressListener {
        void onProgressChange(float progress);
    }
}
