package unnamed;

/** A subscriber for a step whose result nothing reads: failures are logged (see BooleanSubscriber). */
public class ResultSubscriber<T> extends BooleanSubscriber<T> {
}
