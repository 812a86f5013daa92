package common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysabex.bip.camera.CameraPreview;

import io.reactivex.Observable;

/**
 * The older gallery's camera preview cell: the camera preview view (camera/CameraPreview) in a frame, under the
 * names the older tile and media adapter call. Paused or closed, the camera is let go; unpaused, it opens again
 * unless the cell was closed for good.
 */
public class CameraPreviewView extends FrameLayout {
    private final CameraPreview preview;
    private boolean closed;

    public CameraPreviewView(Context context) {
        super(context);
        preview = new CameraPreview(context);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setup(Context context) {
        preview.setup(context);
    }

    public void setOnlyPreview(boolean onlyPreview) {
        preview.setOnlyPreview(onlyPreview);
    }

    public boolean isCameraOpened() {
        return preview.isCameraOpen();
    }

    /** Paused lets the camera go; unpaused opens it again (in the background) unless the cell is closed. */
    public void setPaused(boolean paused) {
        if (paused) {
            preview.close();
        } else if (!closed) {
            preview.refresh(false);
        }
    }

    /** A closed cell lets the camera go and does not open it again. */
    public void setClosed(boolean closed) {
        this.closed = closed;
        if (closed) {
            preview.close();
        }
    }

    public void closeCamera() {
        preview.close();
    }

    public Observable<Boolean> asyncClose() {
        return preview.asyncClose();
    }

    /** Lets the camera go and ends the preview's pending work. */
    public void releaseCamera() {
        closed = true;
        preview.close();
        preview.getDisposables().clear();
    }

    public void release() {
        releaseCamera();
    }
}
