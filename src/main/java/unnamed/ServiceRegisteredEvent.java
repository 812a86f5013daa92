package unnamed;

/** Posted on the app's event bus (o.EventBus) when the user registered to a service. */
public class ServiceRegisteredEvent {
}
