package com.hluhovskyi.camerabutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the camera-button library's CameraButton (not served by a registry): a round shutter
 * button. A tap takes a photo; a long press starts a video (START_EXPANDING, then EXPANDED) that ends on
 * release or after the video duration; a(position) shows the photo icon (0) or the video icon (1); h()
 * drops the recording state. Only the members the chat camera screen calls.
 */
public class CameraButton extends View {

    public enum State { DEFAULT, START_EXPANDING, EXPANDED }

    public interface OnPhotoEventListener {
        void onClick();
    }

    /** The video events: a() started, b() finished, c() cancelled. */
    public interface f {
        void a();

        void b();

        void c();
    }

    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable startVideo = this::startVideo;
    private final Runnable endVideo = this::endVideo;
    private OnPhotoEventListener photoListener;
    private f videoListener;
    private OnStateChangeListener stateListener;
    private Bitmap[] icons = new Bitmap[0];
    private float iconsPosition;
    private long videoDuration;
    private State state = State.DEFAULT;

    public CameraButton(Context context) {
        super(context);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoDuration(long durationMs) {
        videoDuration = durationMs;
    }

    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
        invalidate();
    }

    public void setIconsPosition(float position) {
        iconsPosition = position;
        invalidate();
    }

    /** The icons change at once here, so the scroll duration is not used. */
    public void setIconScrollDuration(int duration) {
    }

    public void setOnPhotoEventListener(OnPhotoEventListener listener) {
        photoListener = listener;
    }

    public void setOnVideoEventListener(f listener) {
        videoListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /** Shows the icon at this position (0 the photo icon, 1 the video icon). */
    public void a(float position) {
        setIconsPosition(position);
    }

    /** Leaves the recording state without a video event (the screen stops the recording itself). */
    public void h() {
        removeCallbacks(startVideo);
        removeCallbacks(endVideo);
        setState(State.DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(startVideo, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startVideo);
                if (state == State.EXPANDED) {
                    endVideo();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startVideo);
                if (state == State.EXPANDED) {
                    h();
                    if (videoListener != null) videoListener.c();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (state == State.DEFAULT && photoListener != null) {
            photoListener.onClick();
        }
        return true;
    }

    private void startVideo() {
        setState(State.START_EXPANDING);
        setState(State.EXPANDED);
        if (videoListener != null) videoListener.a();
        if (videoDuration > 0) postDelayed(endVideo, videoDuration);
    }

    private void endVideo() {
        removeCallbacks(endVideo);
        if (state != State.EXPANDED) return;
        setState(State.DEFAULT);
        if (videoListener != null) videoListener.b();
    }

    private void setState(State newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(state == State.DEFAULT ? Color.WHITE : Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        int index = Math.round(iconsPosition);
        if (index >= 0 && index < icons.length && icons[index] != null) {
            Bitmap icon = icons[index];
            canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2f, (getHeight() - icon.getHeight()) / 2f, null);
        }
    }
}
