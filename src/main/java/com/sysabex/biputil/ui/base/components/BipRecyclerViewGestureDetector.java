package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import common.KeyStepper;

/**
 * Custom gesture detector for RecyclerView.
 * Handles single tap and long press, but disables long press when velocity is above 300 px/s.
 *
 * Usage:
 * <pre>
 * BipRecyclerViewGestureDetector detector = new BipRecyclerViewGestureDetector(context, new BipRecyclerViewGestureDetector.GestureListener() {
 *     @Override
 *     public boolean onItemClick(View view, int position, MotionEvent e) {
 *         // Handle tap
 *         return true;
 *     }
 *
 *     @Override
 *     public void onItemLongPress(View view, int position, MotionEvent e) {
 *         // Handle long press
 *     }
 * });
 * detector.recyclerView = recyclerView;
 * recyclerView.addOnItemTouchListener(detector);
 * </pre>
 */
public class BipRecyclerViewGestureDetector implements RecyclerView.OnItemTouchListener {

    private static final int LONG_TAP_TIMEOUT = ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout();

    // Parameters of the error text decoder
    private static final int KEY_OFFSET = 0;
    private static final char KEY_MASK = '\u76ef';
    private static final long KEY_XOR = 0L;

    boolean checkVelocity = true;
    /**
     * Listener interface for gesture events
     */
    public interface GestureListener {
        /**
         * Called when an item is tapped
         * @param view The view that was tapped
         * @param position The adapter position of the item
         * @param e The motion event
         * @return true if the event was handled
         */
        boolean onItemClick(View view, int position, MotionEvent e);

        /**
         * Called when an item is long pressed
         * @param view The view that was long pressed
         * @param position The adapter position of the item
         * @param e The motion event
         */
        void onItemLongPress(View view, int position, MotionEvent e);
    }

    private final GestureListener listener;
    private final GestureHandler handler;
    private final int touchSlop;
    public RecyclerView recyclerView;

    private int activePointerId;
    private MotionEvent downEvent;
    private VelocityTracker velocityTracker;
    private boolean longPressFired = false;
    public boolean trackMovement=false;

    // Repeated click prevention
    private long lastClickTime = 0;
    private long lastClickPosition = -1;
    long debounceInterval = 500;

    public long pendingTapDelay = 0;
    public long pendingTapTimeout = 0;

    public BipRecyclerViewGestureDetector(Context context, GestureListener listener) {
        this.listener = listener;
        this.handler = new GestureHandler();
        this.touchSlop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                activePointerId = e.getPointerId(0);
                downEvent = MotionEvent.obtain(e);

                if(isVelocityBelowThreshold()) {
                    // Start velocity tracking
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }

                    // Schedule long press check
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, LONG_TAP_TIMEOUT);
                }

                if (pendingTapDelay > 0 && pendingTapTimeout > 0) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, pendingTapDelay);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = e.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    float x = e.getX(pointerIndex);
                    float y = e.getY(pointerIndex);
                    float dx = Math.abs(x - downEvent.getX());
                    float dy = Math.abs(y - downEvent.getY());

                    // Track velocity
                    if (trackMovement&&(dx > 0 || dy > 0) && velocityTracker != null) {
                        velocityTracker.addMovement(e);
                    }

                    // Cancel if moved beyond touch slop
                    if ((dx > touchSlop || dy > touchSlop)) {
                        resetState();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                int pointerId = activePointerId;
                // If long press was fired, don't do anything (event already consumed)
                if (longPressFired) {
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    return true; // Consume the event, prevent further processing
                }

                if (pointerId != -1) {
                    // Check if we should fire a tap (this is a normal tap, not a long press)
                    resetState();

                    // Find child view at touch location
                    int index = e.findPointerIndex(pointerId);
                    if (index >= 0) {
                        dispatchTap(e, e.getX(index), e.getY(index), true);
                    }
                }

                // Clear velocity tracker
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                resetState();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                break;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // No-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            resetState();
        }
    }

    private boolean dispatchTap(MotionEvent e, float x, float y, boolean checkDebounce) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child != null && recyclerView.getAdapter() != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                long currentTime = System.currentTimeMillis();

                if (checkDebounce && debounceInterval > 0 &&
                        (currentTime - lastClickTime) < debounceInterval &&
                        lastClickPosition == position) {
                    return false;
                }

                lastClickPosition = position;
                lastClickTime = currentTime;

                return listener.onItemClick(child, position, e);
            }
        }
        return false;
    }


    private boolean isVelocityBelowThreshold() {
        if(checkVelocity) {
            if (velocityTracker != null && trackMovement) {
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());

                // If velocity is above 300 px/s, don't fire long press
                if (velocityX > 300 || velocityY > 300) {
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    private void resetState() {
        activePointerId = -1;
        handler.removeMessages(1);
        handler.removeMessages(2);
        longPressFired = false;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    private static String decodeText(int shift, char[] key, char[] state, char mask, char[] data) {
        char[] keyCopy = key.clone();
        char[] stateCopy = state.clone();
        keyCopy[0] ^= mask;
        stateCopy[2] += (char) shift;
        int length = data.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStepper.step(keyCopy, stateCopy, i);
            result[i] = (char) (int) (data[i] ^ keyCopy[(i + 3) % 4] ^ KEY_XOR ^ KEY_OFFSET ^ KEY_MASK);
        }
        return new String(result);
    }

    final class GestureHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // Long press check
                    // Check velocity - if above 300 px/s, don't fire long press
                    if (activePointerId != -1 && downEvent != null && isVelocityBelowThreshold()) {
                        MotionEvent copy = MotionEvent.obtain(downEvent);

                        resetState();
                        // Fire long press
                        longPressFired = true; // Mark that long press was fired
                        View child = recyclerView.findChildViewUnder(copy.getX(), copy.getY());
                        if (child != null && recyclerView.getAdapter() != null) {
                            int position = recyclerView.getChildAdapterPosition(child);
                            if (position != RecyclerView.NO_POSITION) {
                                listener.onItemLongPress(child, position, copy);
                            }
                        }
                        copy.recycle();
                    }
                    break;
                case 2:
                    if(activePointerId != -1 && downEvent != null) {
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, pendingTapTimeout);
                        float x = downEvent.getX();
                        float y = downEvent.getY();

                        dispatchTap(downEvent, x, y, false); // Skip debounce check

                    }
                    break;
                default:
                    throw new RuntimeException(decodeText(0, new char[]{},
                            new char[]{}, '\u085d',
                            new char[]{}).intern() + msg);
            }
        }
    }
}
