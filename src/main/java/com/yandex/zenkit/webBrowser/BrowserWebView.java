/*
 * Web view that reports the vertical scroll direction to a weakly held listener so it can show or
 * hide surrounding controls. Touch events pass through a gesture detector. A clear vertical scroll
 * records its distance and schedules the view itself as a Runnable 100 ms later, which then
 * decides hide or show from the latest recorded distance. Reaching a vertical edge shows the
 * controls and a single tap hides them, and both cancel any pending decision. scrollDelta is the
 * shared state, and zero means no check is scheduled.
 */
package com.yandex.zenkit.webBrowser;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import zen.ThemedContext;
import zen.ZenScrollListener;

public class BrowserWebView extends WebView implements GestureDetector.OnGestureListener, Runnable {
    private int scrollDelta;
    private GestureDetector gestureDetector;
    /**
     * Held weakly so this view does not keep the listener alive.
     */
    private WeakReference<ZenScrollListener> zenListener;

    public BrowserWebView(Context context) {
        super(unwrapContext(context));
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(unwrapContext(context), attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(unwrapContext(context), attrs, defStyle);
    }

    // The WebView is given the base context instead of the themed wrapper
    private static Context unwrapContext(Context ctx) {
        if (ctx instanceof ThemedContext) {
            try {
                return ((ContextWrapper) ctx).getBaseContext();
            } catch (Exception e) {
                return ctx;
            }
        } else {
            return ctx;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detector is created only on attach, so onTouchEvent relies on the view being
        // attached first.
        this.gestureDetector = new GestureDetector(this.getContext(), this);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY means the scroll hit the top or bottom edge.
        if(clampedY) {
            if(this.scrollDelta != 0) {
                this.scrollDelta = 0;
                this.removeCallbacks(this);
            }

            if (this.zenListener != null) {
                ZenScrollListener listener = zenListener.get();
                if (listener != null) {
                    listener.onShowControls();
                }
            }
        }

    }

    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    public void onLongPress(MotionEvent arg0) {
    }

    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float distanceY) {
        float delta = Math.abs(distanceY);
        // The int cast truncates, so the vertical move must be at least 11 px and larger than the
        // horizontal move; for example, distanceY 10.8 is ignored.
        if ((int)delta > 10 && delta > Math.abs(distanceX)) {
            // Only the first qualifying scroll posts the callback. Later scrolls just overwrite
            // the distance that is read when it fires.
            if(this.scrollDelta == 0) {
                this.postDelayed(this, 100L);
            }

            this.scrollDelta = (int)distanceY;
        }

        return false;
    }

    public void onShowPress(MotionEvent arg0) {
    }

    public boolean onSingleTapUp(MotionEvent arg0) {
        if(this.scrollDelta != 0) {
            this.scrollDelta = 0;
            this.removeCallbacks(this);
        }

        if (this.zenListener != null) {
            ZenScrollListener listener = zenListener.get();
            if (listener != null) {
                listener.onHideControls();
            }
        }

        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // The detector only observes the event, and super still performs the actual scrolling.
        return super.onTouchEvent(event);
    }

    public void run() {
        // Example: a last recorded distanceY of 25 hides the controls and -25 shows them.
        if(this.scrollDelta > 10) {
            if (this.zenListener != null) {
                ZenScrollListener listener = zenListener.get();
                if (listener != null) {
                    listener.onHideControls();
                }
            }
        } else if(this.scrollDelta < -10) {
            if (this.zenListener != null) {
                ZenScrollListener listener = zenListener.get();
                if (listener != null) {
                    listener.onShowControls();
                }
            }
        }

        // Reset so that the next qualifying scroll schedules a fresh check.
        this.scrollDelta = 0;
    }

    public void setZenListener(ZenScrollListener listener) {
        this.zenListener = listener==null ? null : new WeakReference<>(listener);
    }
}
