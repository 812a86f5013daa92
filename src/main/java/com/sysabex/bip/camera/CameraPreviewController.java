package com.sysabex.bip.camera;

import com.sysabex.bip.camera.data.CameraEvent;
import com.sysabex.bip.camera.data.CameraSize;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.media.MediaFile;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A camera engine as the camera preview drives it: cameras by facing ("BACK", "FRONT"), opening and closing, the
 * preview on the preview's texture, zoom, photos and videos. The engines (platform camera, camera2, CameraX) extend
 * it; {@link #getCameraController()} is the engine itself. Its zoom state and the preview it last started are kept
 * here.
 */
public abstract class CameraPreviewController {
    private boolean zoomEnabled;
    private int zoomLevel;
    private int zoomValue;
    private float linearZoomValue;
    private boolean previewEnabled = true;
    /** The camera that is open (its id), null while none is. */
    public String activeCamera;
    /** The preview the preview was last started on. */
    protected CameraPreview preview;

    public abstract Single<List<String>> getCameraIds();

    public abstract String currentCameraId();

    public abstract boolean isCameraOpen();

    public abstract Observable<CameraEvent> cameraStates();

    public abstract boolean isPreviewRunning();

    public abstract boolean isBusy();

    public abstract boolean isRecording();

    public abstract Single<Boolean> startPreview(CameraPreview preview);

    public abstract Single<Boolean> stopPreview();

    public abstract Single<String> getDefaultCameraId();

    public abstract Single<Boolean> open(String cameraId);

    public abstract Single<Boolean> close();

    public abstract boolean isCloseRequired();

    public abstract Single<Boolean> setMuted(boolean muted);

    public abstract Observable<?> startRecording(CameraPreview preview, MediaFile file, long durationInMilliseconds);

    public abstract void cancelRecording();

    public abstract Observable<?> stopRecording(MediaFile file);

    public abstract RecorderProfile recorderProfile();

    public abstract Single<Boolean> isZoomSupported();

    public abstract Single<Integer> getMaxZoom();

    public abstract Single<Boolean> zoomTo(int zoom);

    public abstract boolean isFrontCamera();

    public abstract Single<CameraSize> calculatePreviewSize(CameraPreview preview);

    public abstract Single<?> takePicture();

    public abstract void setPreviewOnly(boolean previewOnly);

    public Object getCameraController() {
        return this;
    }

    /** An engine told that its camera opened: that camera is the active one. */
    public void onCameraOpened() {
        activeCamera = currentCameraId();
    }

    /** Opens the current camera again (the default one when none was open). */
    public void refresh() {
        String id = currentCameraId();
        close().flatMap(closed -> id != null ? Single.just(id) : getDefaultCameraId())
            .flatMap(this::open)
            .subscribe(opened -> { }, error -> AppLogger.error("CameraPreviewController", "refresh", error));
    }

    /** Stops the preview and starts it again on the preview it last ran on. */
    public static void restartPreview(CameraPreviewController controller) {
        CameraPreview last = controller.preview;
        if (last == null) {
            return;
        }
        controller.stopPreview().flatMap(stopped -> controller.startPreview(last))
            .subscribe(started -> { }, error -> AppLogger.error("CameraPreviewController", "restartPreview", error));
    }

    public boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    public float getLinearZoomValue() {
        return linearZoomValue;
    }

    public void setLinearZoomValue(float linearZoomValue) {
        this.linearZoomValue = linearZoomValue;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }
}
