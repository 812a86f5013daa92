package unnamed;

/** Posted on the bus when the full caps browser's screen stops. */
public class ActivityStopEvent {
}
