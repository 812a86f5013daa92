package common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/** The app's Glide requests (what Glide.with returns, o.bNs) under the name the card list casts them to. */
public interface ImageRequestManager {
    RequestBuilder<Drawable> load(Integer resourceId);

    RequestBuilder<Drawable> load(String url);
}
