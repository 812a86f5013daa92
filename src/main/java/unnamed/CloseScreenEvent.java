package unnamed;

/** Asks a screen that subscribed to it (through the event bus) to close. */
public final class CloseScreenEvent {
}
