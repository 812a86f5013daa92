package shared;

/** Posted on the EventBus: the services tab is shown again. */
public class SaacResumeEvent {
}
