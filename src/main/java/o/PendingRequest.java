package o;

import java.io.File;

/** A picked avatar waiting for the save: its file; release drops it. */
public final class PendingRequest {
    public String filePath;

    public PendingRequest(String filePath) {
        this.filePath = filePath;
    }

    /** Deletes a local copy of the picture (not a content address) and forgets it. */
    public void release() {
        if (filePath != null && filePath.startsWith("/")) {
            new File(filePath).delete();
        }
        filePath = null;
    }
}
