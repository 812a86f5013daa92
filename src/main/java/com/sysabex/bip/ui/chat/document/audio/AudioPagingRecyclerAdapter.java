/*
 * Shows audio files in the document list. Each row gets an orange rounded audio icon, an info line
 * with duration and size, and play/pause controls. A single selectedPosition marks the one row
 * whose controls show the playing state, and selectedHolder tracks the holder currently bound to
 * it. The shared MediaPlayer and its file descriptor are released by stopPlayback, which onDestroy
 * also calls.
 */
package com.sysabex.bip.ui.chat.document.audio;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.mediastore.db.MediaFileEntity;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.adapters.ApplyClickListener;
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.media.DurationFormatter;
import com.sysabex.biputil.ui.base.components.BipImageView;

import java.util.concurrent.TimeUnit;

@StabilityInferred(parameters = 0)
public final class AudioPagingRecyclerAdapter extends FilePagingRecyclerAdapter {
    public MediaPlayer mediaPlayer;
    public ParcelFileDescriptor fileDescriptor;
    /**
     * Position of the row shown as playing; null when no row is.
     */
    public Integer selectedPosition;
    public ViewHolder selectedHolder;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player and closes the descriptor, so no audio outlives the destroyed
        // adapter.
        stopPlayback();
    }

    @Override
    public final void bindDocument(ViewHolder viewHolder, String fileSize, String fileName, MediaFileEntity mediaFileEntity, int position) {
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        ThemeDrawableBuilder iconBackground = new ThemeDrawableBuilder(null, ThemeManager.INSTANCE.getTheme());
        iconBackground.shapeType = 0;
        iconBackground.setColorAttr(R.attr.staticColorOrange);
        iconBackground.setCornerRadius(9.0f);
        Drawable iconDrawable = iconBackground.build();
        BipImageView image = viewHolder.image;
        image.setBackground(iconDrawable);
        int padding = ViewUtils.dpToPx(10.0f);
        image.setPadding(padding, padding, padding, padding);
        ((GlideRequests) Glide.with(image.getContext())).load(Integer.valueOf(R.drawable.ic_custom_audio)).into(image);
        // For example, a duration of 125,500 ms becomes 125 seconds, because toSeconds truncates.
        // That value is formatted, then followed by " - " and the size string.
        viewHolder.info.setText(StringTemplates.concat(DurationFormatter.format((int) TimeUnit.MILLISECONDS.toSeconds(mediaFileEntity.duration), false), " - ", fileSize));
        Integer current = this.selectedPosition;
        // Re-points selectedHolder whenever the playing position is bound, because recycling can
        // move that position to a different holder.
        if (current != null && position == current.intValue()) {
            this.selectedHolder = viewHolder;
        }
        Integer playing = this.selectedPosition;
        // Called for every row so a recycled holder that last showed the pause state is reset to
        // the play button.
        updatePlaybackControls(playing != null && position == playing.intValue(), viewHolder);
        ThemeDrawableBuilder playBackground = new ThemeDrawableBuilder(null, ThemeManager.INSTANCE.getTheme());
        playBackground.shapeType = 1;
        playBackground.setColorAttr(R.attr.staticColorLightGrayOld);
        Drawable playDrawable = playBackground.build();
        View playImage = viewHolder.playImage;
        playImage.setBackground(playDrawable);
        // The listener gets the entity, holder and position captured at this bind.
        playImage.setOnClickListener(new PlayClickListener(this, mediaFileEntity, viewHolder, position));
        viewHolder.pauseButton.setOnClickListener(new ApplyClickListener(this, viewHolder, 13));
    }

    /**
     * Makes the play icon and the pause/progress pair exclusive: playing shows pause and progress
     * and hides play, and not playing does the reverse.
     */
    public static void updatePlaybackControls(boolean playing, ViewHolder viewHolder) {
        ViewUtils.setVisible(!playing, viewHolder.playImage);
        ViewUtils.setVisible(playing, viewHolder.pauseButton, viewHolder.progress);
    }

    /**
     * Stops only while playing, releases any existing player, closes the descriptor, then nulls
     * both fields so a repeated call does nothing. If any step throws, the remaining steps are
     * skipped, the fields keep their values, and the exception is rethrown unchecked.
     */
    public final void stopPlayback() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.stop();
                }
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.release();
            }
            ParcelFileDescriptor parcelFileDescriptor = this.fileDescriptor;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            this.fileDescriptor = null;
            this.mediaPlayer = null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into no check, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
