package o;

import com.bumptech.glide.request.RequestFutureTarget;

/** Glide's future target of a fixed size: a load into it is waited for with get() (off the main thread). */
public class SizeTarget<R> extends RequestFutureTarget<R> {
    public SizeTarget(int width, int height) {
        super(width, height);
    }
}
