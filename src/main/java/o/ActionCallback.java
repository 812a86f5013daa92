package o;

/** An action handed to a screen or dialog, run when its moment comes (a tapped popup action, a call to place ...). */
public abstract class ActionCallback {
    public abstract void sendCall();
}
