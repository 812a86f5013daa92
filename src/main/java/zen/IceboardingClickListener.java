package zen;

/** Hears the iceboarding view: a source picked or let go, and the main button pressed once enough are picked. */
public interface IceboardingClickListener {
    void onSourceClick(SourceItem item);

    void onLastSourceReached();
}
