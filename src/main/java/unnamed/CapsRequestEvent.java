package unnamed;

/** A cap was chosen while no owner listens: asks for one. (event bus) */
public final class CapsRequestEvent {
}
