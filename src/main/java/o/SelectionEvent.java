package o;

import java.util.ArrayList;
import java.util.List;

/** These chats' selection changed: their rows are redrawn. */
public final class SelectionEvent {
    public final List<String> jids;

    public SelectionEvent(List<String> jids) {
        this.jids = new ArrayList<>(jids);
    }
}
