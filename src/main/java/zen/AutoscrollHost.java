package zen;

/** Whether the feed may scroll by itself now. */
public interface AutoscrollHost {
    boolean isAllowed();
}
