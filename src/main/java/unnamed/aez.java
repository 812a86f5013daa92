package unnamed;

import com.bumptech.glide.request.target.Target;

/** Glide's Target under its obfuscated name (the load's target, handed to the listener). */
public final class aez<R> {
    public final Target<R> target;

    public aez(Target<R> target) {
        this.target = target;
    }
}
