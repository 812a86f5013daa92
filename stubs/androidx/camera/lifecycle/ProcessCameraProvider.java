package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.Camera;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's ProcessCameraProvider (CameraX is served by no registry; a camera device is not rebuilt): it
 * knows the device's cameras by facing from the platform camera and keeps whether use cases are bound; it opens no
 * camera and delivers no frames.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private boolean bound;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** The device's cameras by facing: "BACK", "FRONT". */
    public List<String> getAvailableCameraFacings() {
        List<String> facings = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "FRONT" : "BACK";
            if (!facings.contains(facing)) facings.add(facing);
        }
        return facings;
    }

    /** Binds the camera of a facing to the caller's use cases (false: the device has no such camera). */
    public boolean bind(String facing) {
        bound = getAvailableCameraFacings().contains(facing);
        return bound;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean hasCamera(androidx.camera.core.CameraSelector selector) {
        return getAvailableCameraFacings().contains(selector.getFacing());
    }

    /** Binds the selected camera to the owner's lifecycle and the use cases (answers whether it is bound). */
    public boolean bindToLifecycle(androidx.lifecycle.LifecycleOwner owner, androidx.camera.core.CameraSelector selector,
                                   Object... useCases) {
        return bind(selector.getFacing());
    }

    public void unbindAll() {
        bound = false;
    }
}
