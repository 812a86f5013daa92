package o;

/** A bitmap request of the app's Glide requests (GlideRequest), as the grouped media row loads its cells. */
public interface BitmapRequest<T> extends BitmapRequestBuilder {
}
