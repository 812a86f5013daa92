/*
 * Wraps an already inflated audio media view and finds its player, play button, error mark and
 * controller once by id. The constructor is private, so bind is the only way to get an instance.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;

/** The views of fragment_media_audio: the player, its bar, the play and error marks. */
public final class FragmentMediaAudioBinding implements ViewBinding {
    public final View rootView;
    public final MediaView mediaView;
    public final ImageView playButton;
    public final View mediaError;
    public final MediaControllerView mediaControllerView;

    /**
     * A missing id leaves its field null, because nothing here checks; the root may be any View.
     */
    private FragmentMediaAudioBinding(View rootView) {
        this.rootView = rootView;
        mediaView = rootView.findViewById(R.id.mediaView);
        playButton = rootView.findViewById(R.id.playButton);
        mediaError = rootView.findViewById(R.id.mediaError);
        mediaControllerView = rootView.findViewById(R.id.mediaControllerView);
    }

    /**
     * Does not inflate; the fields come from whatever view tree is passed in.
     */
    public static FragmentMediaAudioBinding bind(View view) {
        return new FragmentMediaAudioBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
