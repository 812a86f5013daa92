package zen;

/**
 * Build-time switches of the feed's ad cards (nothing in the tree sets them): faces are inflated with the plain
 * inflater, and a bound face does not collapse by itself.
 */
public final class FeatureFlags {
    /** Inflate ad faces through a context that carries the provider's name. */
    public static boolean customInflater = false;
    /** Collapse a face once its ad is bound. */
    public static boolean postAnimations = false;

    private FeatureFlags() {
    }
}
