package androidx.camera.core;

import android.util.Size;

/**
 * Stand-in for CameraX's Preview use case (CameraX is served by no registry; a camera device is not rebuilt): keeps
 * its target resolution and the surface provider it would feed; it feeds no frames.
 */
public final class Preview {
    /** Where a preview's frames would go. */
    public interface SurfaceProvider {
    }

    private final Size targetResolution;
    private SurfaceProvider surfaceProvider;

    private Preview(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Preview build() {
            return new Preview(targetResolution);
        }
    }
}
