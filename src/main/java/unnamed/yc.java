package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's disk cache choices under their obfuscated names: b keeps nothing on disk. */
public final class yc {
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;

    private yc() {
    }
}
