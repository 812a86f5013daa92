package lib;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's disk-cache choices under the games views' names: STANDARD is Glide's own default (AUTOMATIC). */
public final class CachePolicy {
    public static final DiskCacheStrategy STANDARD = DiskCacheStrategy.AUTOMATIC;

    private CachePolicy() {
    }
}
