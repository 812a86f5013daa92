package o;

/** A caps browser event on the event bus (CapsReload). */
public final class CapsReloadEvent {
}
