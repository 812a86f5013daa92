/*
 * Plays one audio row's clip through state kept on the adapter: it resets the holder the adapter
 * last marked as playing, puts this row's file descriptor and a new MediaPlayer into the adapter's
 * fields, and marks this row's position and holder as selected only after start succeeds. The
 * completion callback clears those same fields, so a later click finds no previous holder.
 */
package com.sysabex.bip.ui.chat.document.audio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.mediastore.db.MediaFileEntity;
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter;

/**
 * The audio picker row's play button: the clip playing in another row stops, this row's clip plays from its
 * content uri and the row shows pause and progress until the clip ends.
 */
public final class PlayClickListener implements View.OnClickListener {
    private final AudioPagingRecyclerAdapter adapter;
    private final MediaFileEntity item;
    private final FilePagingRecyclerAdapter.ViewHolder holder;
    private final int position;

    public PlayClickListener(AudioPagingRecyclerAdapter adapter, MediaFileEntity item,
                             FilePagingRecyclerAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This is read before stopPlayback so that the row that was playing can be switched back
        // to its idle controls. It is null once a clip has finished.
        FilePagingRecyclerAdapter.ViewHolder previous = adapter.selectedHolder;
        adapter.stopPlayback();
        if (previous != null) AudioPagingRecyclerAdapter.updatePlaybackControls(false, previous);
        try {
            // The descriptor is kept on the adapter before the player is built, so stopPlayback in
            // the catch can reach it if a later step throws.
            adapter.fileDescriptor = view.getContext().getContentResolver().openFileDescriptor(Uri.parse(item.uriString), "r");
            MediaPlayer player = new MediaPlayer();
            adapter.mediaPlayer = player;
            player.setDataSource(adapter.fileDescriptor.getFileDescriptor());
            player.setOnCompletionListener(done -> {
                adapter.stopPlayback();
                adapter.selectedPosition = null;
                adapter.selectedHolder = null;
                // This resets the captured holder because the adapter's own field was cleared just
                // above.
                AudioPagingRecyclerAdapter.updatePlaybackControls(false, holder);
            });
            // prepare is synchronous, so the click's thread waits here until the file is ready to
            // play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            AppLogger.error("PlayClickListener", "play ex:", e);
            adapter.stopPlayback();
            return;
        }
        adapter.selectedPosition = position;
        adapter.selectedHolder = holder;
        AudioPagingRecyclerAdapter.updatePlaybackControls(true, holder);
    }
}
