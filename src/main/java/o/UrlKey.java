/*
 * Keys Glide's caches by the address alone: it is digested as UTF-8 for the disk cache and
 * compared as a string in memory.
 */
package o;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A Glide cache key made of an image's address. */
public final class UrlKey implements Key {
    private final String url;

    public UrlKey(String url) {
        this.url = url;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // String.valueOf turns a null address into "null" throughout, so two null keys are equal.
        messageDigest.update(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlKey && String.valueOf(url).equals(String.valueOf(((UrlKey) o).url));
    }

    @Override
    public int hashCode() {
        return String.valueOf(url).hashCode();
    }
}
