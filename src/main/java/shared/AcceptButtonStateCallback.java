package shared;

/** A confirmation dialog whose accept button its input watchers turn on and off. */
public interface AcceptButtonStateCallback {
    void setAcceptEnabled(boolean disabled);
}
