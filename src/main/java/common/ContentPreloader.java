package common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches remote content a screen will show soon (the follow-me page's JSON) into the app's cache, in the background,
 * so that it is there when the screen opens. A URL that is not http(s) is skipped (the content server is unset).
 */
public final class ContentPreloader {
    public static final ContentPreloader INSTANCE = new ContentPreloader();

    private final OkHttpClient client = new OkHttpClient();

    private ContentPreloader() {
    }

    /** The cached copy of the URL's content (it may not be there yet). */
    public File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "preload"), Integer.toHexString(url.hashCode()));
    }

    public void preload(Context context, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger.log(1, "ContentPreloader", "not preloading " + url + ": no content server");
            return;
        }
        File target = cacheFile(context, url);
        Completable.fromAction(() -> fetch(httpUrl, target))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Logger.log(1, "ContentPreloader", "preloaded " + url),
                        error -> Logger.logError(1, "ContentPreloader", "preload " + url, error));
    }

    private void fetch(HttpUrl url, File target) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            target.getParentFile().mkdirs();
            File partial = new File(target.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                partial.delete();
                throw e;
            }
            if (!partial.renameTo(target)) {
                partial.delete();
                throw new IOException("could not move " + partial + " to " + target);
            }
        }
    }
}
