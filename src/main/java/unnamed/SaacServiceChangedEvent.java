package unnamed;

/** Posted on the default EventBus when the stored services change; the services screens query again. */
public class SaacServiceChangedEvent {
}
