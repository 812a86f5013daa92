package zen;

/** A card whose animations the feed pauses and resumes as it leaves and comes back on screen. */
public interface AnimationTarget {
    void pauseAnimation();

    void resumeAnimation();
}
