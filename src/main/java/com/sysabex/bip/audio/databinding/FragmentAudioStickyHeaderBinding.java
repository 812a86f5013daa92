/*
 * Binds the audio header layout's views by looking up each one by id under the given root. bind is
 * the only way to build it, and getRoot returns that same root.
 */
package com.sysabex.bip.audio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.audio.R;
import com.sysabex.bip.audio.ui.waveformSeekBar.WaveformSeekBar;

/** The audio player header's views (fragment_audio_sticky_header). */
public final class FragmentAudioStickyHeaderBinding implements ViewBinding {
    public final View rootLayout;
    public final ImageView actionImageView;
    public final ImageView closeImageView;
    public final ImageView avatarImageView;
    public final TextView speedAcceleratingTextView;
    public final TextView audioTitleTextView;
    public final TextView audioSubTitleTextView;
    public final TextView currentDurationTextView;
    public final TextView totalDurationTextView;
    public final WaveformSeekBar audioRecordSeekBar;

    /**
     * Each findViewById searches the root's subtree. An id missing from the layout leaves its
     * field null instead of throwing, so the layout and these ids must be kept in step.
     */
    private FragmentAudioStickyHeaderBinding(View root) {
        rootLayout = root;
        actionImageView = root.findViewById(R.id.actionImageView);
        closeImageView = root.findViewById(R.id.closeImageView);
        avatarImageView = root.findViewById(R.id.avatarImageView);
        speedAcceleratingTextView = root.findViewById(R.id.speedAcceleratingTextView);
        audioTitleTextView = root.findViewById(R.id.audioTitleTextView);
        audioSubTitleTextView = root.findViewById(R.id.audioSubTitleTextView);
        currentDurationTextView = root.findViewById(R.id.currentDurationTextView);
        totalDurationTextView = root.findViewById(R.id.totalDurationTextView);
        audioRecordSeekBar = root.findViewById(R.id.audioRecordSeekBar);
    }

    /**
     * Nothing is inflated here: the caller must already have inflated the layout and passes in its
     * root view.
     */
    public static FragmentAudioStickyHeaderBinding bind(View root) {
        return new FragmentAudioStickyHeaderBinding(root);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
