package o;

/** An event a location screen hears from its host (ActivityCallbacks.EventListener). */
public class LocationEvent {
}
