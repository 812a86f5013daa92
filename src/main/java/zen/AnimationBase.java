package zen;

/**
 * An animation the feed drives with its screen: paused when the screen goes, hidden when it is dropped, resumed when
 * the screen comes back. A new feed session drops it (its card is no longer in the feed).
 */
public abstract class AnimationBase implements CardItem {
    public abstract void pause();

    public abstract void hide();

    public abstract void resume();

    @Override
    public void onFeedSessionStarted() {
        hide();
    }
}
