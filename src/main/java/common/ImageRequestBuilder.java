package common;

import java.util.concurrent.Executor;

/** A Glide request of the app (GlideRequest) as the caps screens build it: an address, then a target. */
public interface ImageRequestBuilder {
    ImageRequestBuilder load(String url);

    void into(unnamed.ImageTarget target, Object listener, ImageRequestBuilder options, Executor executor);
}
