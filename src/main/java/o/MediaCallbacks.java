package o;

import com.sysabex.bip.ui.chat.gallery.selected.MediaFragment;

/** A page's colour picker and player callbacks: each pick goes to the page's listeners as an event for its index. */
public final class MediaCallbacks {
    public MediaFragment fragment;
    public int index = -1;

    public MediaCallbacks(MediaFragment fragment) {
        this.fragment = fragment;
    }

    /** A colour was picked; done: the finger left the picker. */
    public void onColorPicked(int color, boolean done) {
        BrushColorEvent event = new BrushColorEvent(color, done);
        event.index = index;
        if (fragment != null && fragment.eventSubject != null) {
            fragment.eventSubject.onNext(event);
        }
    }

    /** What the page does for its player. */
    public interface MediaCallbackListener {
        void stopEvent();

        void playEvent();
    }
}
