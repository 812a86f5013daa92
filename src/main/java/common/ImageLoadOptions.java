package common;

import com.bumptech.glide.request.BaseRequestOptions;

/** Glide's request options under the name the games pages build them by (disk-cache strategy ...). */
public class ImageLoadOptions extends BaseRequestOptions<ImageLoadOptions> {
}
