package common;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** A hero image's cache signature: its version, so that a newer version is fetched past the cached one. */
public final class SignatureKey implements Key {
    private final int version;

    public SignatureKey(int version) {
        this.version = version;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SignatureKey && ((SignatureKey) other).version == version;
    }

    @Override
    public int hashCode() {
        return version;
    }
}
