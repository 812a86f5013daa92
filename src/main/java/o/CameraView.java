/*
 * Puts a CameraController behind a TextureView. The surface callbacks, setPaused(false) and
 * startCamera all lead into one guarded open, while stopCamera, destroy and the surface's
 * destruction all close it. The zoom range and progress go out through the ZoomListener only after
 * an open succeeds. Every method that touches the controller instance checks it for null, so calls
 * made before setup do nothing or report false or null.
 */
package o;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.permission.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * The camera screen's live preview. setup() gives it its CameraController; the camera opens once the view's surface
 * is there, the camera permission is held and the view is not paused.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Hears the zoom range and the zoom level of the preview. */
    public interface ZoomListener {
        void onMaxChanged(int max);

        void onProgressChanged(int progress);
    }

    /**
     * Null until setup runs; public, so outside code can reach the controller directly.
     */
    public CameraController controller;
    private ZoomListener zoomListener;
    /**
     * Gates both setZoom and the maximum reported to the listener, which is 0 while zoom is off.
     */
    private boolean zoomEnabled;
    /**
     * While true, startCamera returns at once; it does not close a camera that is already open.
     */
    private boolean paused;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context) {
        controller = new CameraController(context);
        setSurfaceTextureListener(this);
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setCameraPreviewListener(ZoomListener listener) {
        zoomListener = listener;
    }

    public boolean isReady() {
        return controller != null && controller.isOpen();
    }

    public boolean isRecording() {
        return controller != null && controller.isRecording();
    }

    public String getCameraId() {
        return controller == null ? null : controller.getCameraId();
    }

    public Single<List<String>> getAvailableCameras() {
        // fromCallable reads the id list lazily on each subscription, on the subscriber's
        // scheduler, and needs no setup.
        return Single.fromCallable(CameraController::cameraIds);
    }

    public void setPaused(boolean paused) {
        // Pausing only sets the flag; resuming tries a plain open without force.
        this.paused = paused;
        if (!paused) {
            startCamera(false);
        }
    }

    /** Opens the camera when it can; force: close it first and open it again. */
    public void startCamera(boolean force) {
        // isAvailable is TextureView's check that its SurfaceTexture exists. Any failed guard
        // returns silently, so a later surface callback or setPaused(false) is what tries again.
        if (controller == null || paused || !isAvailable()
                || !PermissionManager.hasPermission(getContext(), Manifest.permission.CAMERA)) {
            return;
        }
        if (force) {
            controller.close();
        }
        try {
            controller.open(getSurfaceTexture());
        } catch (Exception e) {
            // A failed open is logged and the listener is not told, so it keeps whatever range it
            // last got.
            AppLogger.error("CameraView", "open camera", e);
            return;
        }
        if (zoomListener != null) {
            // Progress restarts at 0 after each successful open.
            zoomListener.onMaxChanged(zoomEnabled ? controller.getMaxZoom() : 0);
            zoomListener.onProgressChanged(0);
        }
    }

    public void stopCamera() {
        if (controller != null) {
            controller.close();
        }
    }

    /** Closes the camera; emits true once it is closed. */
    public Observable<Boolean> releaseCamera() {
        // subscribeOn runs the close on the main thread, the thread the surface callbacks close
        // from.
        return Observable.fromCallable(() -> {
            stopCamera();
            return Boolean.TRUE;
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void stopRecording() {
        if (controller != null) {
            controller.stopRecording();
        }
    }

    public void setZoom(int zoom) {
        if (controller != null && zoomEnabled) {
            // The zoom value goes to the controller as given; callers keep it within the range
            // sent through onMaxChanged.
            controller.setZoom(zoom);
        }
    }

    public void destroy() {
        stopCamera();
        // Removing the listener stops later surface callbacks from reopening the camera.
        setSurfaceTextureListener(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startCamera(false);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
