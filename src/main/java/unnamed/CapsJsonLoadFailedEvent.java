package unnamed;

/** The caps list could not be loaded. (event bus) */
public final class CapsJsonLoadFailedEvent {
}
