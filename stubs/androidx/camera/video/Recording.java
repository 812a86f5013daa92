package androidx.camera.video;

/** Stand-in for CameraX's Recording (CameraX is served by no registry): a running recording that can be stopped. */
public final class Recording implements AutoCloseable {
    private boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void close() {
        stop();
    }
}
