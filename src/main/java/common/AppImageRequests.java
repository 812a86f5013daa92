package common;

/** The app's Glide requests (what Glide.with returns, o.bNs) as the caps screens cast them: bitmap loads. */
public interface AppImageRequests {
    ImageRequestBuilder asBitmap();
}
