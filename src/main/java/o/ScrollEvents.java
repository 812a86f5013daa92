/*
 * Holds one process-wide stream of row positions and a scroll that ignores positions the list
 * cannot show.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Scroll requests for the chat lists (a row position), and the scroll itself. */
public final class ScrollEvents {
    /**
     * Serialized, so producers on several threads cannot overlap their calls; late subscribers get
     * only later positions.
     */
    private static final Subject<Integer> EVENTS = PublishSubject.<Integer>create().toSerialized();

    private ScrollEvents() {
    }

    public static Observable<Integer> events() {
        return EVENTS;
    }

    public static void scrollTo(int position, RecyclerView list) {
        // With 10 items, -1 and 10 are ignored, as are a null list and a list without an adapter.
        if (list != null && list.getAdapter() != null && position >= 0 && position < list.getAdapter().getItemCount()) {
            list.scrollToPosition(position);
        }
    }
}
