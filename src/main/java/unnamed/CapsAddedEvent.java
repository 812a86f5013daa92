package unnamed;

/** A caps was added to the user's caps (the full caps browser listens for it). */
public class CapsAddedEvent {
}
