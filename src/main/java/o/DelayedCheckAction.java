package o;

import com.sysabex.bip.ui.chat.gallery.selected.MediaFragment;

import io.reactivex.functions.Consumer;

/** The page's check that its video file is there: hands the player its path. */
public final class DelayedCheckAction implements Consumer<Object> {
    private final MediaFragment fragment;

    public DelayedCheckAction(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object tick) {
        MediaFragment.setMediaSource(fragment);
    }
}
