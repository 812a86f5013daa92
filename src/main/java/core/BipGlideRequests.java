package core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * The app's Glide request manager under the name the web sessions list casts to: Glide.with(...) returns
 * o.bNs (see GeneratedAppGlideModuleImpl), which implements this.
 */
public interface BipGlideRequests {
    RequestBuilder<Drawable> load(String url);
}
