/*
 * Fetches a chat image from the file server's base URL into the app cache, then tells the listener
 * the local path or an error message, always on the main thread. The constructor only builds the
 * OkHttp call, and start() sends it. The callback writes the body to disk on OkHttp's own thread
 * before posting the result. The public request lets the owner cancel, which ends in
 * onChatImageError.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.data.domainmanager.DomainManager;
import com.sysabex.data.domainmanager.DomainType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a chat image by its id from the app's file server (the file_base_url setting) into the cache folder;
 * the listener hears of the file or the failure on the main thread. {@link #request} is the download, cancellable.
 */
public final class ChatImageDownloader {
    /**
     * One static client serves every downloader, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Call request;
    private final Context context;
    private final String imageId;
    private final ChatImageDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ChatImageDownloader(Context context, String imageId, ChatImageDownloadListener listener) {
        this.context = context;
        this.imageId = imageId;
        this.listener = listener;
        String base = DomainManager.getBaseUrl(DomainType.FILE);
        // One slash is inserted only when neither side has one: base "b" with id "42" gives
        // "b/42", and base "b/" with id "42" also gives "b/42".
        String url = base.endsWith("/") || imageId.startsWith("/") ? base + imageId : base + "/" + imageId;
        this.request = CLIENT.newCall(new Request.Builder().url(url).build());
    }

    /**
     * An OkHttp call runs only once, so a second start() on the same downloader throws
     * IllegalStateException.
     */
    public void start() {
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onChatImageError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx reply such as 404 reports "HTTP 404" and writes no file.
                        main.post(() -> listener.onChatImageError("HTTP " + response.code()));
                        return;
                    }
                    // Characters other than letters, digits, dot, underscore and dash become
                    // underscores, so id "a/b:c" gives chat_image_a_b_c. The same id reuses, and
                    // overwrites, one file.
                    File file = new File(context.getCacheDir(), "chat_image_" + imageId.replaceAll("[^A-Za-z0-9._-]", "_"));
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // This is posted after the inner try has closed the file, so the listener gets
                    // a complete file.
                    main.post(() -> listener.onChatImageOK(file.getAbsolutePath()));
                } catch (IOException e) {
                    main.post(() -> listener.onChatImageError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
