package o;

/** Posted on the default EventBus when a services tab page is hidden or shown again. */
public final class HiddenChangedEvent {
    public final boolean hidden;

    public HiddenChangedEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
