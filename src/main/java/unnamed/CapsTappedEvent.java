package unnamed;

/** A caps the user picked in the older caps browsers, with its loaded image: what onCapsTappedEvent gets. */
public class CapsTappedEvent extends CapsResult {
}
