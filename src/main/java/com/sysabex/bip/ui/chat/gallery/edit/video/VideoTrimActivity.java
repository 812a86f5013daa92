/*
 * Activity for trimming a video. onCreate finds the player, trim view, play button and time
 * labels, attaches the listeners, including the two classes above, and limits a trim to between
 * three seconds and the item's duration. Static helpers, called from those listeners, keep the
 * player range, the progress indicator and the time labels in step. saveTrimmedMedia writes the
 * chosen range to the media item as a serialized VideoEditedInfo, which the ready callback reads
 * back on the next load. processMedia runs PrepareSource through a lifecycle-bound Observable and
 * passes its result to PrepareResultConsumer.
 */
package com.sysabex.bip.ui.chat.gallery.edit.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.edit.BaseMediaEditActivity;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.biputil.FileUtil;
import com.sysabex.bipvideo.implExt.VideoEditedInfo;

import io.reactivex.internal.functions.Functions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.MediaClickListener;
import common.MediaItem;
import o.ObservableFactory;
import common.PlayButtonListener;
import common.PlayingTimeListener;
import common.PrepareResultConsumer;
import common.PrepareSource;
import o.TimeFormatter;
import common.TrimChangeListener;
import zen.ViewUtils;
import io.reactivex.Observable;

public class VideoTrimActivity extends BaseMediaEditActivity {
    /**
     * The minimum is 3000 ms and is passed to setMinTimeLimit.
     */
    private static final long MIN_TRIM_MILLIS = TimeUnit.SECONDS.toMillis(3);

    VideoTrimView trimView;
    ImageView playButton;

    private TextView totalTimeText;
    TextView rangesTimeText;
    MediaView mediaView;

    /**
     * Set by onTrimStop when playback was running and read by onSeekTo to decide whether to
     * resume.
     */
    boolean seeking = false;

    /**
     * Static accessor that the player listener uses to reach mediaItem.
     */
    static MediaItem getMediaItem(VideoTrimActivity activity) {
        return activity.mediaItem;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_trim);
        playButton = findViewById(R.id.video_trim_play_btn);
        playButton.setOnClickListener(new PlayButtonListener(this));
        ViewUtils.setVisible(false, playButton);
        totalTimeText = findViewById(R.id.video_trim_total_time_text);
        rangesTimeText = findViewById(R.id.video_trim_ranges_time_text);
        ViewUtils.setVisible(false, rangesTimeText, totalTimeText);
        mediaView = findViewById(R.id.video_trim_player);
        VideoTrimActivity$1 mediaViewListener = new VideoTrimActivity$1(this);
        if (!mediaView.listeners.contains(mediaViewListener)) {
            mediaView.listeners.add(mediaViewListener);
        }
        mediaView.setOnClickListener(new MediaClickListener(this));
        mediaView.setPlayingTimeChangeListener(new PlayingTimeListener(this));

        trimView = findViewById(R.id.video_trim_view);
        trimView.setOnChangeListener(new TrimChangeListener(this));
        trimView.setOnSeekListener(new VideoTrimActivity$2(this));
        trimView.setMinTimeLimit(MIN_TRIM_MILLIS);
        // The upper limit is the item's full duration, so the range may cover the whole clip.
        trimView.setMaxTimeLimit(mediaItem.durationMillis);

        setEditView(trimView);

        mediaView.setMediaPath(MediaItem.decodeString(new byte[]{}, false, new int[]{}).intern() + mediaItem.sourcePath);
    }

    @Override
    public void onPause() {
        if (mediaView != null) {
            mediaView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mediaView != null) {
            // Both the player and the trim view's frame loader are released before the base class
            // tears down.
            mediaView.release();
        }
        if (trimView != null) {
            trimView.frameLoader.release();
        }
        super.onDestroy();
    }

    @Override
    public final String getEditorTitle() {
        return context.getString(R.string.trim_video_title);
    }

    @Override
    public final void closeEditor() {
        finish();
    }

    @Override
    public final void processMedia(int requestId) {
        showProgress(1, false);
        Observable observable = bindToLifecycle(
                ObservableFactory.applySchedulers(Observable.defer(new PrepareSource(this))));
        // The subscription is added to disposables, and errors go to Functions.ON_ERROR_MISSING.
        disposables.add(observable.subscribe(
                new PrepareResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Splits milliseconds into hours, minutes, seconds and a millisecond remainder. For 3,725,450
     * ms, seconds is 3725 and ms is 450; hours is 1, which leaves 125 s, giving 2 minutes and 5
     * seconds. The hours field is included when forceHours is true or when hours is above zero.
     */
    private static String formatTime(long time, boolean forceHours) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time);
        long milliseconds = time - TimeUnit.SECONDS.toMillis(seconds);

        long hours = TimeUnit.SECONDS.toHours(seconds);
        seconds -= TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);

        String result;

        if (forceHours || hours > 0) {
            result = String.format(Locale.ENGLISH, decodeString(new byte[]{}, false, new int[]{}).intern(), hours, minutes, seconds, milliseconds);
        } else {
            result = String.format(Locale.ENGLISH, decodeString(new byte[]{}, false, new int[]{}).intern(), minutes, seconds, milliseconds);
        }

        return result;
    }

    /**
     * Moves the progress indicator to match the playback time, but only when no handle is being
     * dragged. With a duration of 10000, timeMs 2500, trackWidth 400 and handleWidth 20, progress
     * is 25 and position is (400 - 40) / 100 * 25 + 20 = 110, then clamped between the indicator's
     * min and max. A duration of zero leaves progress at 0, so the position starts at handleWidth
     * before clamping.
     */
    public static void updateHandlePosition(VideoTrimActivity activity, int timeMs) {
        if (activity.trimView != null && activity.trimView.resizableView.activeHandle == null) {
            long duration = activity.trimView.mediaInfo != null ? activity.trimView.mediaInfo.durationMs : 0;
            float progress = 0F;

            if (duration > 0F) {
                progress = timeMs / (float) duration * 100F;
            }

            VideoTrimView.ResizableView resizableView = activity.trimView.resizableView;
            if (resizableView.progressIndicator != null) {
                float position = Math.min(Math.max(
                        (resizableView.trackWidth - resizableView.style.handleWidth * 2F) / 100F * progress
                                + resizableView.style.handleWidth,
                        resizableView.progressIndicator.minPosition),
                        resizableView.progressIndicator.maxPosition);
                resizableView.progressIndicator.setPosition(position);
            }
            activity.trimView.resizableView.invalidate();
        }
    }

    public static void updateRange(VideoTrimActivity activity, long minTime, long maxTime) {
        ViewUtils.setVisible(true, activity.playButton);

        // Conversion truncates, so a 4999 ms range is shown as 4 seconds.
        int totalSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(maxTime - minTime);
        activity.totalTimeText.setText(TimeFormatter.formatDuration(totalSeconds));

        if (activity.totalTimeText.getVisibility() == View.GONE) {
            ViewUtils.setVisible(true, activity.totalTimeText);
        }

        // The range label is updated only while visible, and onTrimStart makes it visible for a
        // drag.
        if (activity.rangesTimeText.getVisibility() == View.VISIBLE) {
            String start = formatTime(minTime, false);
            String end = formatTime(maxTime, false);

            // When the two strings differ in length, for example when only one end of the range is
            // past an hour, both are reformatted with hours forced so they match.
            if (start.length() != end.length()) {
                start = formatTime(minTime, true);
                end = formatTime(maxTime, true);
            }
            
            activity.rangesTimeText.setText(start + decodeString(new byte[]{}, false, new int[]{}).intern() + end);
        }

        // The player is paused, given the new range and moved to its start only when the range has
        // actually changed.
        if (activity.mediaView.startTime != minTime || activity.mediaView.endTime != maxTime) {
            activity.mediaView.pause();
            activity.mediaView.setStartTime((int) minTime);
            activity.mediaView.setEndTime((int) maxTime);
            activity.mediaView.seekTo((int) minTime);
        }
    }

    public static boolean saveTrimmedMedia(VideoTrimActivity activity) {
        // Player times are in milliseconds, while VideoEditedInfo takes microseconds, so 2500 ms
        // becomes 2,500,000.
        long startTime = TimeUnit.MILLISECONDS.toMicros(activity.mediaView.startTime);
        long endTime = TimeUnit.MILLISECONDS.toMicros(activity.mediaView.endTime);
        VideoEditedInfo videoEditedInfo = TimeFormatter.createEditedInfo(activity.context, activity.mediaItem.sourcePath, startTime, endTime);

        // When no edited info is created, the method returns false and leaves the media item
        // untouched.
        if (videoEditedInfo == null) {
            return false;
        }

        String editedPath = videoEditedInfo.serialize();
        long duration = activity.mediaView.endTime - activity.mediaView.startTime;

        activity.mediaItem.outputPath = editedPath;
        // firstDuration is set only on the first save, while lastDuration is still 0. Saving 8000
        // ms and then 5000 ms leaves first at 8000 and last at 5000.
        activity.mediaItem.firstDuration = activity.mediaItem.lastDuration == 0 ? duration : activity.mediaItem.firstDuration;
        activity.mediaItem.lastDuration = duration;

        // For a range that starts after zero, a frame is extracted at the start time and becomes
        // currentPath. originalPath is set only if currentPath is null after reset.
        if (startTime > 0) {
            FileUtil.getInstance();
            String outputPath = FileUtil.extractFrame(activity.mediaItem.sourcePath, startTime);
            if (outputPath != null) {
                activity.mediaItem.reset();
                if (outputPath != null && !activity.mediaItem.paths.contains(outputPath)) {
                    activity.mediaItem.paths.add(outputPath);
                }
                if (activity.mediaItem.currentPath == null) {
                    activity.mediaItem.originalPath = outputPath;
                }
                activity.mediaItem.currentPath = outputPath;
            }
        }

        activity.updateTrimmedState(activity.mediaItem);

        return true;
    }

    public static void pausePlayer(VideoTrimActivity activity) {
        activity.mediaView.play();
    }

    /**
     * pause is called only while playing.
     */
    public static void pauseIfPlaying(VideoTrimActivity activity) {
        if (activity.mediaView.playbackState == MediaView.PlaybackState.PLAYING) {
            activity.mediaView.pause();
        }
    }

    public static void finishIfRequested(VideoTrimActivity activity, Boolean requestId) {
        if (requestId) {
            activity.finish();
        }
    }
    
    static void initCharTable() {
        charTable = new char[]{};
    }

    private static char[] charTable;

    static {
        // The static initializer fills charTable before any decodeString call in this class.
        initCharTable();
    }

    // Decodes a string stored as a slice of the character table.
    private static String decodeString(byte[] flags, boolean reverse, int[] params) {
        // Works step for step like the decoder in the player listener, but reads this class's own
        // charTable.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }
}
