package unnamed;

import com.bumptech.glide.request.transition.Transition;

/** Glide's Transition under its obfuscated name (what a target's resource arrives with). */
public final class afh<R> {
    final Transition<? super R> transition;

    afh(Transition<? super R> transition) {
        this.transition = transition;
    }
}
