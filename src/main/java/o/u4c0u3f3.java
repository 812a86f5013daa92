package o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/** Glide's RequestOptions under its obfuscated name: Ι sets the disk-cache strategy. */
public class u4c0u3f3 extends BaseRequestOptions<u4c0u3f3> {
    public u4c0u3f3 Ι(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }
}
