/*
 * Runs the video page of the picked media. Once its view exists, it wires a MediaView and a
 * VideoTrimView together, gives the bar the item's duration and the player the item's file, and
 * releases both when the view goes. The bar and the player report back through small listener
 * objects. These store the latest range, position, playing flag and seek state in the public
 * fields.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.bip.R;
import com.sysabex.bip.mediaedit.view.trim.VideoTrimView;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.BaseMediaFragment;

/**
 * The media editor's video page with the editor's trim bar: the item (argument media_item) plays in its media view;
 * the bar shows its frames, and its range and seeks move the player. The page keeps the chosen range and where
 * playback stands.
 */
public class VideoFragment extends BaseMediaFragment {
    private Binding binding;
    public boolean wasPlaying;
    public boolean isTrimmed;
    public boolean seekFinished = true;
    public long playbackPosition;
    /**
     * This is set from the player's playing-time reports through VideoFragmentListener, as start
     * and end in ms, and stays null until the first report.
     */
    public TrimRange trimRange;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_video_trim, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new Binding(view.findViewById(R.id.mediaView), view.findViewById(R.id.trimView));
        CustomGalleryItem item = getMediaItem();
        // Two separate VideoFragmentListener objects serve the player and the bar, and both
        // forward to this page.
        binding.mediaView.setPlayingTimeChangeListener(new VideoFragmentListener(this));
        binding.trimView.setOnChangeListener(new VideoFragmentListener(this));
        binding.trimView.setOnSeekListener(new GalleryItemMapper(this));
        binding.trimView.setDuration(item.getDuration());
        binding.mediaView.setMediaPath(item.getMediaFilePath());
        // This reads the URI the player holds after setMediaPath, so it must come after that call.
        binding.trimView.setMediaURI(binding.mediaView.getMediaURI());
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The player is released and the bar's subscriptions are cleared before the view goes.
            // The null check covers a page whose view was never created.
            binding.mediaView.release();
            binding.trimView.disposables.clear();
        }
        super.onDestroyView();
    }

    public Binding getBinding() {
        return binding;
    }

    @Nullable
    public VideoTrimView getTrimView() {
        return binding == null ? null : binding.trimView;
    }

    public void onPlayingTimeChanged(long position) {
        playbackPosition = position;
        // This records whether the player was playing at this position, and is false when the page
        // has no views.
        wasPlaying = binding != null && binding.mediaView.isPlaying();
    }

    public void updatePlaybackPosition(long position) {
        playbackPosition = position;
    }

    public void setSeekFinished(boolean seekFinished) {
        this.seekFinished = seekFinished;
    }

    public void onTrimRangeChanged(TrimRange range) {
        trimRange = range;
    }

    /** The page's views. */
    public static final class Binding {
        public final MediaView mediaView;
        public final VideoTrimView trimView;

        Binding(MediaView mediaView, VideoTrimView trimView) {
            this.mediaView = mediaView;
            this.trimView = trimView;
        }
    }
}
