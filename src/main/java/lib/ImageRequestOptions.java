package lib;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/** Glide's request options under the games views' names: cachePolicy is the disk-cache strategy. */
public class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {
    public ImageRequestOptions cachePolicy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }
}
