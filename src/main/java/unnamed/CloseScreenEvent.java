package unnamed;

/** Asks a screen that subscribed to it (through gtg) to close. */
public final class CloseScreenEvent {
}
