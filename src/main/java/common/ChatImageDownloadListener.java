package common;

/** Told how a chat image download ended: its local file, or why it failed. */
public interface ChatImageDownloadListener {
    void onChatImageOK(String filePath);

    void onChatImageError(String message);
}
