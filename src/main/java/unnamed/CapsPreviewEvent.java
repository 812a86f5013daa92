package unnamed;

/** A caps picked from the full browser's preview (posted on the bus once its image has loaded): a tapped caps. */
public class CapsPreviewEvent extends CapsTappedEvent {
}
