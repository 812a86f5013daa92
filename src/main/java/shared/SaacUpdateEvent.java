package shared;

/** Posted on the EventBus when the stored service list changed; refreshNeeded: the tab reloads. */
public class SaacUpdateEvent {
    public final boolean refreshNeeded;

    public SaacUpdateEvent(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
