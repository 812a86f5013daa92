package androidx.camera.video;

import java.io.File;

/**
 * Stand-in for CameraX's PendingRecording (CameraX is served by no registry; a camera device is not rebuilt): a
 * recording into a file that starts when asked; with no camera frames, the file gets no video.
 */
public final class PendingRecording {
    private final File output;
    private boolean audioEnabled;

    public PendingRecording(File output) {
        this.output = output;
    }

    public PendingRecording withAudioEnabled() {
        audioEnabled = true;
        return this;
    }

    public File getOutput() {
        return output;
    }

    public Recording start() {
        return new Recording();
    }
}
