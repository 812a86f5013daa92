package o;

import com.bumptech.glide.request.FutureTarget;

/** Glide's FutureTarget under its obfuscated name. */
public interface u4c0u3f2<R> extends FutureTarget<R> {
}
