/*
 * Wraps an inflated video media view and finds, once by id, the player, play button, error mark,
 * controller, and the trim bar with its time texts. The constructor is private, so bind is the
 * only entry, and it does not inflate.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimView;
import com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;

/** The views of fragment_media_video: the player, its bar, the trim bar and its times, the play and error marks. */
public final class FragmentMediaVideoBinding implements ViewBinding {
    public final View rootView;
    public final MediaView mediaView;
    public final ImageView playButton;
    public final View mediaError;
    public final View trimTimesLayout;
    public final TextView trimRangesTimeText;
    public final TextView trimTotalTime;
    public final VideoTrimView trimView;
    public final MediaControllerView mediaControllerView;

    /**
     * findViewById searches the whole tree under the root, so nested ids resolve. An absent id
     * leaves its field null, which nothing checks.
     */
    private FragmentMediaVideoBinding(View rootView) {
        this.rootView = rootView;
        mediaView = rootView.findViewById(R.id.mediaView);
        playButton = rootView.findViewById(R.id.playButton);
        mediaError = rootView.findViewById(R.id.mediaError);
        // trimTimesLayout is a plain View, so callers reach only View methods such as
        // setVisibility without a cast.
        trimTimesLayout = rootView.findViewById(R.id.trimTimesLayout);
        trimRangesTimeText = rootView.findViewById(R.id.trimRangesTimeText);
        trimTotalTime = rootView.findViewById(R.id.trimTotalTime);
        trimView = rootView.findViewById(R.id.trimView);
        mediaControllerView = rootView.findViewById(R.id.mediaControllerView);
    }

    public static FragmentMediaVideoBinding bind(View view) {
        return new FragmentMediaVideoBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
