package common;

/** The app's one analytics event dispatcher. */
public final class DispatcherProvider {
    private static final EventDispatcher DISPATCHER = new EventDispatcher();

    private DispatcherProvider() {
    }

    public static EventDispatcher get() {
        return DISPATCHER;
    }
}
