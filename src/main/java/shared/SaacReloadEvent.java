package shared;

/** Posted on the EventBus: the services tab reloads its list. */
public class SaacReloadEvent {
}
