package unnamed;

/** Hears how a file download ended: the local path, or why it failed. */
public interface DownloadCallback {
    void onDownloadComplete(String path);

    void onDownloadFailed(String reason);
}
