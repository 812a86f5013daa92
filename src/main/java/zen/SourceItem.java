package zen;

/** A source (channel) the user can pick in the onboarding or the feed's source-picking row. */
public class SourceItem {
    /** The source's id (the iceboarding screens name it so). */
    public String id;
    /** The same source's key as the feed's source-picking row reads it ("topic:name"). */
    public String key;
    public String title;
    public boolean selected;
    /** The tile shows the pick with a delayed animation once (after animationDelaySeconds). */
    public boolean delayedAnimation;
    public long animationDelaySeconds;
}
