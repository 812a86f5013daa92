package o;

import java.util.List;

/**
 * Stand-in for the drag-dismiss layout library's listener list (the library is served by no registry here; its
 * obfuscated name): the callbacks an ElasticDragDismissFrameLayout tells of its drag. The list is made by its user.
 */
public class ElasticDragController {
    /** A drag's listener: how far the frame is dragged (0 none, 1 the dismiss distance), and a drag let go past it. */
    public interface Callback {
        void onDrag(float fraction);

        void onDragDismissed();
    }

    public List<Callback> callbacks;

    public void dispatchDrag(float fraction) {
        if (callbacks != null) {
            for (Callback callback : callbacks) callback.onDrag(fraction);
        }
    }

    public void dispatchDismissed() {
        if (callbacks != null) {
            for (Callback callback : callbacks) callback.onDragDismissed();
        }
    }
}
