package zen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feed's image cache: a bitmap by URL, kept in memory; a URL not yet cached is fetched over HTTP on a background
 * thread and handed to the holder on the main thread.
 */
public class ImageCache extends unnamed.ImageLoader {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private final LruCache<String, Bitmap> cache;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The address each holder waits for (main thread); a cancelled or reloaded holder takes no late image. */
    private final java.util.Map<ImageHolder, String> pending = new java.util.WeakHashMap<>();

    public ImageCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** A cached image is set at once; else it is loaded and set later. The size hint may be null. */
    public void load(final String url, final ImageHolder holder, Object sizeHint) {
        if (TextUtils.isEmpty(url)) return;
        Bitmap cached = cache.get(url);
        if (cached != null) {
            pending.remove(holder);
            holder.setBitmap(cached);
            return;
        }
        pending.put(holder, url);
        LOADER.execute(() -> {
            final Bitmap bitmap = fetch(url);
            if (bitmap == null) return;
            main.post(() -> {
                cache.put(url, bitmap);
                if (url.equals(pending.get(holder))) {
                    pending.remove(holder);
                    holder.setBitmap(bitmap);
                }
            });
        });
    }

    @Override
    public void load(String url, ImageHolder holder) {
        load(url, holder, null);
    }

    @Override
    public void cancel(ImageHolder holder) {
        pending.remove(holder);
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
