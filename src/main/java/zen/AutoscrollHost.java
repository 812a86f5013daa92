package zen;

/** Whether the feed may scroll by itself now: once its host's pull-up is done (at either end). */
public interface AutoscrollHost {
    boolean isPullupFinished();

    default boolean isAllowed() {
        return isPullupFinished();
    }
}
