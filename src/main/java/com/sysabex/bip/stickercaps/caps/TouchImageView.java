/*
 * Moves the picture with a one-finger drag and scales it with a pinch by building up one Matrix
 * and applying it through setImageMatrix. Each touch event goes to a ScaleGestureDetector first.
 * Its callback multiplies the matrix and the running scale, while onTouchEvent translates the
 * matrix by the finger's change since the previous event. lastX and lastY carry that previous
 * position from one event to the next.
 */
package com.sysabex.bip.stickercaps.caps;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** The caps editor's photo: the user drags it and pinches it (1x to 4x) to place it under the caption. */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type; the other types replace the
        // drawing matrix on layout.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the running scale ends up between 1 and 4. At scale 3, a
                // gesture factor of 2 is cut to 4/3 (about 1.33), giving scale 4. At scale 1, a
                // factor of 0.5 is raised to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), 4f / scale));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while a pinch is in progress, so during a pinch only the
                // scale step moves the picture.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // These are updated even during a pinch, so the first drag step afterwards starts
                // from where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The reference moves to a pointer that stays down: if index 0 lifts, index 1 is
                // used. Later moves read index 0, which is then that remaining pointer, so the
                // picture does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
                // Every lift reports a click, including the end of a drag, so click listeners and
                // accessibility see it.
                performClick();
                return true;
            // Returning true for all events keeps the whole gesture coming to this view.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
