package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageCapture (CameraX is served by no registry; a camera device is not rebuilt): with no
 * camera frames, a photo request answers its callback's onError.
 */
public final class ImageCapture {
    /** Told of a captured image, or of why none was taken. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public void takePicture(java.util.concurrent.Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> callback.onError(new ImageCaptureException("no camera frames: CameraX is not on this host")));
    }
}
