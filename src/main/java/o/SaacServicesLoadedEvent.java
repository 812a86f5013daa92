package o;

/** Posted on the default EventBus once the services server's list has been read (SaacUtility). */
public final class SaacServicesLoadedEvent {
}
