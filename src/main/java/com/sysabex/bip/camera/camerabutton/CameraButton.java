package com.sysabex.bip.camera.camerabutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.reactivex.subjects.PublishSubject;

/**
 * The camera screen's shutter. A tap takes a photo; a long press records a video (unless video is off) until the
 * finger lifts or the video's length is reached, and dragging up or down while recording sends the drag (zoom).
 * Mode 0: ready, mode 2: recording (a red centre).
 */
public class CameraButton extends View {

    /** A tap: take a photo. */
    public interface OnPhotoEventListener {
        void onClick();
    }

    /** The long press that records a video. */
    public interface RecordListener {
        void onRecordStart();

        void onRecordEnd();

        void onRecordCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPhotoEventListener photoListener;
    private RecordListener recordListener;
    private PublishSubject<Float> scrollSubject;
    private long videoDurationMs;
    private boolean videoRecordingDisabled;
    private boolean zoomEnabled;
    private boolean recording;
    private int mode;
    private float lastY;
    private final Runnable endRecordingRunnable = this::endRecording;
    private final Runnable startRecording = () -> {
        recording = true;
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
        removeCallbacks(endRecordingRunnable);
        if (videoDurationMs > 0) {
            postDelayed(endRecordingRunnable, videoDurationMs);
        }
    };

    public CameraButton(Context context) {
        super(context);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoDuration(long durationMs) {
        videoDurationMs = durationMs;
    }

    public void setOnPhotoEventListener(OnPhotoEventListener listener) {
        photoListener = listener;
    }

    public void setOnVideoEventListener(RecordListener listener) {
        recordListener = listener;
    }

    public void setVideoRecordingDisable(boolean disabled) {
        videoRecordingDisabled = disabled;
    }

    public void setOnScrollActionYSubject(PublishSubject<Float> subject) {
        scrollSubject = subject;
    }

    public void setZoomEnable(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Back to ready: no pending long press, no recording. */
    public void resetState() {
        removeCallbacks(startRecording);
        recording = false;
        invalidate();
    }

    private void endRecording() {
        if (recording) {
            recording = false;
            if (recordListener != null) {
                recordListener.onRecordEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                if (!videoRecordingDisabled) {
                    postDelayed(startRecording, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording && zoomEnabled && scrollSubject != null) {
                    scrollSubject.onNext(lastY - event.getRawY());
                }
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startRecording);
                if (recording) {
                    endRecording();
                } else if (photoListener != null) {
                    performClick();
                    photoListener.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecording);
                if (recording) {
                    recording = false;
                    if (recordListener != null) {
                        recordListener.onRecordCancel();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8f);
        paint.setColor(isEnabled() ? Color.WHITE : Color.GRAY);
        canvas.drawCircle(cx, cy, radius * 0.9f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mode == 2 ? Color.RED : (isEnabled() ? Color.WHITE : Color.GRAY));
        canvas.drawCircle(cx, cy, radius * (mode == 2 ? 0.5f : 0.7f), paint);
    }
}
