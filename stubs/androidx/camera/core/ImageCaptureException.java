package androidx.camera.core;

/** Stand-in for CameraX's ImageCaptureException (CameraX is served by no registry): a photo could not be taken. */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
