package o;

/** The screen a presenter answers to (view), while it is attached. */
public final class ViewAttachment {
    public Object view;
    public boolean attached;
}
