package o;

/** A step that reports an event once its result is in (CallManager$10 reports why a call went). */
public abstract class ResultCallback {
    public abstract void reportEvent(Object event);
}
