package o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's DiskCacheStrategy under its obfuscated name: ι keeps the source image and the shown one (ALL). */
public final class u249u131 {
    public static final DiskCacheStrategy ι = DiskCacheStrategy.ALL;

    private u249u131() {
    }
}
