package org.linphone.tools;

/**
 * Notifies download errors and download progress (progress and total).
 */
public interface OpenH264DownloadHelperListener {

    /**
     * Both values arrive in one call, so their ratio stays consistent.
     */
    void OnProgress(int progress, int total);

    void OnError(String reason);
}
