package unnamed;

/** Glide's request listener under the name the contact lists use. */
public interface ImageRequestListener<T> extends com.bumptech.glide.request.RequestListener<T> {
}
