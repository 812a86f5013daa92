package o;

/** An action handed to a screen or dialog, run when its moment comes (a tapped popup action, a call to place ...). */
public abstract class ActionCallback {
    public abstract void sendCall();

    /** The action was dropped without running (its screen went); a subclass undoes what it had begun. */
    public void finish() {
    }
}
