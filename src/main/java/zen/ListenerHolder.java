package zen;

/** Holds the listeners shared by all rows of a list. */
public class ListenerHolder {
    public final ListenerSet<ModelListener> sharedListeners = new ListenerSet<>();
}
