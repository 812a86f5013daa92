package unnamed;

/** A caps was taken out of the user's caps (the full caps browser listens for it). */
public class CapsRemovedEvent {
}
