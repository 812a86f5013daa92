package o;

import com.bumptech.glide.request.RequestListener;

/** What a sticker image request tells when its image has loaded or failed: Glide's RequestListener under its obfuscated name. */
public interface u4c0u37b<R> extends RequestListener<R> {
}
