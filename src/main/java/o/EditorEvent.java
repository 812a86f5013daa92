package o;

/** An event of the picked-media editor; index is the page it is meant for (-1: any page). */
public abstract class EditorEvent {
    public int index = -1;

    public int index() {
        return index;
    }
}
