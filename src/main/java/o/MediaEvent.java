package o;

/** An editor event that comes from the media being worked on (its processing), not from the user. */
public abstract class MediaEvent extends EditorEvent {
}
