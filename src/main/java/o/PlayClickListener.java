/*
 * A click listener that ignores the clicked view and calls MediaFragment.startPlayback with the
 * fragment given at construction.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.selected.MediaFragment;

/** The page's play button: starts its video. */
public final class PlayClickListener implements View.OnClickListener {
    private final MediaFragment fragment;

    public PlayClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaFragment.startPlayback(fragment);
    }
}
