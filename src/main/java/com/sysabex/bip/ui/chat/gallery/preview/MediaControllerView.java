/*
 * Builds the concrete controller bar from view_media_controller, with a play button, a seek bar
 * and a time label. The constructor inflates the controls into the delegate, sets the seek bar to
 * the base class's per-mille scale and adds the inflated view to itself. Playback callbacks from
 * the base class arrive here through setPlaying, which swaps the icon and description, and through
 * setTimeText, which formats the time pair.
 */
package com.sysabex.bip.ui.chat.gallery.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.chat.gallery.edit.photo.SeekBarListener;
import com.sysabex.biputil.media.MediaTimeFormatter;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

public class MediaControllerView extends BaseMediaControllerView {

    public static final int INITIAL_STATE = 0;

    public BipTextView timeText;
    public BipImageView playButton;

    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracking = false;
        visible = false;
        delegate = new MediaControllerViewDelegate(0);
        // This call must come first, because it assigns delegate.seekBar, which the next two lines
        // cast and configure.
        inflateControls(context, delegate);
        ((SeekBar) delegate.seekBar).setMax(1000);
        ((SeekBar) delegate.seekBar).setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        this.addView((View) delegate.view);
    }

    @Override
    public final void setPlaying(boolean playing) {
        final int playIcon = playing ? R.drawable.ic_pause_small : R.drawable.ic_play_small;

        playButton.setContentDescription(
            this.getContext().getString(playing ? R.string.stop : R.string.play));
        playButton.setImageResource(playIcon);
        // The tint is applied only once a theme has been delivered through applyTheme; before
        // that, the icon keeps its own colour.
        if (theme != null) {
            ThemeUtils.applyTint(theme, playButton, R.attr.staticColorWhite);
        }
    }

    @Override
    public final void setTimeText(int duration, int position) {
        String durationText = MediaTimeFormatter.formatTime(duration, false);
        // The flag for the position's format is true when the duration text is longer than five
        // characters, so the position's format follows the duration's length.
        String timeText =
            MediaTimeFormatter.formatTime(position, durationText.length() > 5);
        // Shown as position then duration, separated by " / ".
        this.timeText.setText(timeText + " / " + durationText);
    }

    /** Tints the play button and the time with [color]. */
    public final void setTint(int color) {
        playButton.setColorFilter(color);
        timeText.setTextColor(color);
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        ThemeUtils.applyTint(theme, playButton, R.attr.staticColorWhite);
    }

    public final void inflateControls(Context context, MediaControllerViewDelegate controls) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching it to this view; the constructor adds it
        // afterwards with addView.
        controls.view = inflater.inflate(R.layout.view_media_controller, this, false);

        controls.seekBar = ((SeekBar) ((View) controls.view).findViewById(R.id.media_controller_seek_bar));

        playButton = ((BipImageView) ((View) controls.view).findViewById(R.id.media_controller_play_btn));
        playButton.setOnClickListener(new androidx.navigation.b(this, 28));

        timeText = (BipTextView) ((View) controls.view).findViewById(R.id.media_controller_time_text);
    }
}
