package common;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's disk-cache choices under the names the gallery, game and call-participant images use. */
public final class CacheStrategy {

    /** The source image and the shown (transformed) one are both kept. */
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
    /** Only the transformed, shown size is kept: the small game pictures. */
    public static final DiskCacheStrategy THUMBNAILS = DiskCacheStrategy.RESOURCE;

    private CacheStrategy() {
    }
}
