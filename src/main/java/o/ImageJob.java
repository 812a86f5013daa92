package o;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/** A prepared image load: its Glide request, to be put into a view. */
public final class ImageJob {
    private final RequestBuilder<Drawable> request;

    public ImageJob(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    public RequestBuilder<Drawable> request() {
        return request;
    }
}
