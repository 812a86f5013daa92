package o;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

/** A bitmap request that loads into a target with a listener and options (GlideRequest). */
public interface BitmapRequestBuilder {
    <Y extends Target> Y into(Y target, RequestListener listener, Object options, Executor executor);
}
