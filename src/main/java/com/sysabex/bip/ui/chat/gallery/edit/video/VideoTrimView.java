/*
 * A video trimming strip: a grid of thumbnail frames with a range slider drawn over it.
 * setMediaURI reads the duration when needed, picks 10 frames (5 in landscape), computes evenly
 * spaced extraction times and streams frames into the adapter on the io scheduler. applyTrimState
 * then places the handles from startTime, endTime and the min and max limits, all in milliseconds,
 * converted to slider percentages. Range and seek changes flow through subjects subscribed when a
 * listener is first set. The static handlers update the owning video fragment's player and labels.
 */
package com.sysabex.bip.ui.chat.gallery.edit.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.forward.MediaAddTextDialog;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoFragment;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoMediaViewModel;
import com.sysabex.biputil.DeviceUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import common.FrameAdapter;
import common.ThreadScheduler;
import common.VideoRangeListener;
import common.OnRangeChangeListener;
import common.VideoSeekListener;
import common.SizeFormatter;
import common.Themeable;
import o.ViewExtensions;
import o.BipTheme;
import common.RangeSeekBar;
import o.DimensionUtils;
import common.FrameExtractor;
import common.FrameConsumer;
import common.OnCompleteAction;
import o.SchedulersProvider;
import common.Logger;
import common.MediaMetadata;
import o.TimeFormatter;
import io.reactivex.disposables.CompositeDisposable;
import o.ColorUtils;
import io.reactivex.disposables.Disposable;
import common.RangeChangedEvent;
import o.ThemeHelper;
import common.TrimViewObserver;
import common.OnSeekListener;

public class VideoTrimView extends RelativeLayout implements Themeable {

    public GridLayoutManager layoutManager;
    public FrameAdapter adapter;
    public BipRecyclerView recyclerView;
    public RangeSeekBar rangeSeekBar;
    /**
     * A duration of zero means unknown, and setMediaURI then reads the length from the file.
     */
    public static final int INITIAL_VALUE = 0;
    public OnRangeChangeListener onChangeListener = null;
    /**
     * Subscribed on the io scheduler the first time a change listener is set. Later calls only
     * replace the listener field.
     */
    public final PublishSubject changeSubject = PublishSubject.create();
    public common.OnSeekListener seekListener = null;
    public final PublishSubject seekSubject = PublishSubject.create();
    public Uri mediaUri;
    /**
     * -1 means unset, and applyTrimState then leaves that handle at its edge. onRangeChanged
     * overwrites both with rounded millisecond values.
     */
    public long startTime = -1;
    public long endTime = -1;
    /**
     * applyTrimState honours only positive limits; -1 or 0 turns a limit off.
     */
    public long maxTimeLimit = -1;
    public long minTimeLimit = -1;
    public long duration = INITIAL_VALUE;
    /**
     * Holds the current frame extraction and both subject subscriptions, so one clear stops all of
     * them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean isLandscapeOrientation;
    public Context context;
    /** The slider under the trim screen's name (the same view as {@link #rangeSeekBar}). */
    public ResizableView resizableView;
    /** The video's length as read from its file when no duration was set (the trim screen sets none). */
    public MediaInfo mediaInfo;
    /** Stops the frame reading and drops the frames read. */
    public final FrameLoader frameLoader = new FrameLoader();
    /** The subscription of the current frame extraction. */
    private Disposable frameExtractionDisposable;

    /**
     * The grid starts with one column, and setMediaURI sets the real span count. Margins and
     * padding go through DimensionUtils, and a 1 px divider in the static white color separates
     * the frames, with none after the last.
     */
    public VideoTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recyclerView = new BipRecyclerView(this.context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DimensionUtils.setMargins(listParams, 5, 10, 5, 10);

        recyclerView.setLayoutParams(listParams);
        DimensionUtils.setPadding(recyclerView, 2,2,2,2);

        layoutManager = new GridLayoutManager(this.context, 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FrameAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setup();

        int dividerColor = ColorUtils.getThemeColor(R.attr.staticColorWhite);
        int dividerHeight = DimensionUtils.dpToPx(1);
        BipRecyclerViewItemDecoration itemDecoration = new BipRecyclerViewItemDecoration();
        itemDecoration.offset = 0;
        itemDecoration.dividerHeight = dividerHeight;
        itemDecoration.dividerColor = dividerColor;
        itemDecoration.paddingStart = 0;
        itemDecoration.paddingEnd = 0;
        itemDecoration.drawLastDivider = false;
        itemDecoration.adapter = adapter;
        itemDecoration.init(null, null, null);

        recyclerView.addItemDecoration(itemDecoration);

        addView(recyclerView);

        // The slider is added after the list, so it draws on top of the frames and receives
        // touches first.
        rangeSeekBar = new RangeSeekBar(this, this.context);
        resizableView = rangeSeekBar;
        RelativeLayout.LayoutParams rangeSeekParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rangeSeekBar.setLayoutParams(rangeSeekParams);

        addView(rangeSeekBar);
    }

    public void setIsLandscapeOrientation(boolean isLandscapeOrientation) {
        this.isLandscapeOrientation = isLandscapeOrientation;
    }

    /**
     * Returns pixels. Normal devices get 80 dp. Low-end devices get 50 dp for the frame adapter
     * and 40 dp otherwise. Each call also logs the free memory, API level, device and chosen size.
     */
    public final int getFrameSize(boolean isItForFrameAdapter) {
        int dp;
        int frameSize;
        if (DeviceUtils.isLowEndDevice(getContext())) {
            if (isItForFrameAdapter) {
                dp = 50;
            }else {
                dp = 40;
            }
        }else {
            dp = 80;
        }

        frameSize = DimensionUtils.dpToPx(dp);
        Logger.debug("VideoTrimView" ,"Free memory: " + DeviceUtils.getFreeMemory()  + " bytes");
        Logger.debug("VideoTrimView", "Api level: " + Build.VERSION.SDK_INT);
        Logger.debug("VideoTrimView", "Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL);
        Logger.debug("VideoTrimView", "Frame size: " + dp + "dp = "+frameSize);

        return frameSize;
    }

    private long getMediaDuration() {
        return duration;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxTimeLimit(long time) {
        this.maxTimeLimit = time;
    }

    public void setMinTimeLimit(long time) {
        this.minTimeLimit = time;
    }

    /**
     * position is in milliseconds, and the call is ignored while a handle is being dragged.
     * Example: 5000 ms of 20000 ms is 25%, which is mapped to a slider x, shifted by the start
     * handle's offset, then clamped to the playhead's bounds. A zero duration keeps it at 0%.
     */
    public final void setPlayheadPosition(int position) {
        if (rangeSeekBar.isDragging())
            return;

        long duration = getMediaDuration();
        float percentage = 0.0F;
        if (duration > 0.0F)
            percentage = (float) position / (float) duration * 100.0F;

        if (rangeSeekBar.playheadThumb != null) {
            float offset = rangeSeekBar.percentToPosition(percentage);
            offset += rangeSeekBar.startThumb.offset;

            // Calculate the new offset within computed bounds for the range.
            offset = Math.max(offset, rangeSeekBar.playheadThumb.minPosition);
            offset = Math.min(offset, rangeSeekBar.playheadThumb.maxPosition);

            rangeSeekBar.playheadThumb.setPosition(offset);
        }

        rangeSeekBar.invalidate();
    }

    /**
     * The same URI again is a no-op, so the frames are not re-extracted.
     */
    @SuppressLint("CheckResult")
    public void setMediaURI(Uri uri) {

        if (mediaUri != null && mediaUri.equals(uri)) {
            return;
        }
        mediaUri = uri;
        // The duration is read from the file when none is set, or when it equals the previous
        // file's read value. A value given through setDuration survives a URI change, while a
        // value read from the file is refreshed.
        if (duration <= 0 || (mediaInfo != null && duration == mediaInfo.durationMs)) {
            mediaInfo = MediaInfo.read(context, uri);
            duration = mediaInfo.durationMs;
        }

        int frameCount = 10;
        if (this.isLandscapeOrientation) {
            frameCount = 5;
        }

        layoutManager.setSpanCount(frameCount);

        // CompositeDisposable.remove also disposes the entry, so the previous extraction stops
        // here without touching the subject subscriptions.
        if (frameExtractionDisposable != null) {
            disposables.remove(frameExtractionDisposable);
        }

        // Clears the old thumbnails so the previous video's frames don't show while the new ones
        // load.
        if (!adapter.frames.isEmpty()) {
            adapter.frames.clear();
            adapter.notifyDataSetChanged();
        }

        adapter.frameCount = frameCount;

        // Calculate the times at which we need to extract the media frames.
        rangeSeekBar.isRangeReady = false;

        long duration = getMediaDuration();
        Logger.debug("VideoTrimView", "duration: " + duration + ", frames count: " + frameCount);

        // The frame step is floored in milliseconds, then scaled by 1000. Example: 12345 ms over
        // 10 frames gives 1234.5, floored to 1234, times 1000 is 1234000. The times are 0, 1234000
        // … 11106000, so the first frame is at 0 and the last at nine tenths of the length.
        double frameDuration = (float) duration / frameCount;
        double floorFrameDuration = Math.floor(frameDuration);
        floorFrameDuration *= 1000;

        long[] extractionTimes = new long[frameCount];
        double doubleStep;
        for (int i = 0; i < frameCount; i++) {
            doubleStep = floorFrameDuration * i;
            extractionTimes[i] = (long) doubleStep;
        }

        // Extraction runs through the io scheduler composer. The completion and error handlers are
        // attached before subscribing, and each emitted item goes to the adapter consumer.
        Observable frameExtractor = Observable.create(
                new FrameExtractor(this, extractionTimes, this.isLandscapeOrientation))
                .compose(SchedulersProvider.io())
                .doOnComplete(new OnCompleteAction(this, 20))
                .doOnError(new MediaAddTextDialog(5));

        Disposable frameAdapterDisposableConsumer = frameExtractor
                .subscribe(new FrameConsumer(adapter, 19));

        // Kept separately so the next URI change can cancel just this extraction.
        frameExtractionDisposable = frameAdapterDisposableConsumer;
        disposables.add(frameAdapterDisposableConsumer);
    }

    /**
     * Subscribes only while no listener is set, so repeated calls do not add subscribers. Setting
     * null and then a listener subscribes a second time.
     */
    public void setOnChangeListener(OnRangeChangeListener listener) {
        if (onChangeListener == null) {
            ThreadScheduler scheduler = SchedulersProvider.io();
            Disposable disposable = changeSubject
                    .compose(scheduler)
                    .subscribe(new TrimViewObserver(this, 1));
            disposables.add(disposable);
        }

        this.onChangeListener = listener;
    }

    @SuppressLint("CheckResult")
    public void setOnSeekListener(common.OnSeekListener listener) {
        if (seekListener == null) {
            ThreadScheduler scheduler = SchedulersProvider.io();
            Disposable disposable = seekSubject
                    .compose(scheduler)
                    .subscribe(new TrimViewObserver(this, 0));
            disposables.add(disposable);
        }

        this.seekListener = listener;
    }

    /**
     * Composes notifications of seek events and relays them to the listener if it exists.
     *
     * @param progress The progress position in percents.
     */
    public static void onSeekProgress(VideoTrimView thiz, int progress) {
        // Lets ancestors intercept touches again once the seek is reported.
        ViewParent parent = thiz.getParent();
        if(parent != null){
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (thiz.seekListener != null) {
            long duration = thiz.getMediaDuration();
            // Converts percent to milliseconds: 40% of 20000 ms is 8000. The listener is cast to
            // VideoSeekListener, so any other type throws ClassCastException.
            progress = Math.round(duration * progress / 100.0F);

            VideoFragment fragment = ((VideoSeekListener) thiz.seekListener).fragment;
            fragment.getBinding().mediaView.seekTo(progress);
            // Resume playback after seeking if the video was playing.
            if (fragment.isPlaying) {
                fragment.getBinding().mediaView.play();
            }
        }
    }

    /**
     * Seeks to given time by rounding.
     */
    public static void seekToPercent(VideoTrimView thiz, Integer percent) {
        int seekTime;

        long duration = thiz.getMediaDuration();
        // Uses the same rounding, so 33% of 10000 ms gives 3300. Unlike onSeekProgress, it neither
        // resumes playback nor releases touch interception.
        seekTime = Math.round(duration * percent / 100.0F);

        if (thiz.seekListener != null) {
            ((VideoSeekListener) thiz.seekListener).fragment.getBinding().mediaView.seekTo(seekTime);
        }
    }

    /**
     * Composes notifications of trim range and relays them to the listener if it exists.
     * It performs the computations specified by the user attributes and notifies the listener
     * about the final trimming result.
     *
     * @param percentages The range positions in percents
     */
    public static void onRangeChanged(VideoTrimView thiz, Pair<Float, Float> percentages) {
        // A pair with either end null is ignored, and the stored times stay as they were.
        if (percentages.getFirst() == null || percentages.getSecond() == null)
            return;

        float leftPercentage = percentages.getFirst();
        float rightPercentage = percentages.getSecond();
        long duration = thiz.getMediaDuration();

        // Float point computation needed to avoid flooring.
        thiz.startTime = Math.round(duration * leftPercentage / 100);
        // Example: 20000 ms with 10.5% and 60% gives a start of 2100 and an end of 12000. Both are
        // then clamped into 0..duration.
        thiz.endTime = Math.round(duration * rightPercentage / 100);

        thiz.startTime = Math.max(thiz.startTime, 0);
        thiz.endTime = Math.min(thiz.endTime, duration);
        // User callback.
        if (thiz.onChangeListener != null) {
            long startTime = thiz.startTime;
            long endTime = thiz.endTime;
            VideoFragment fragment = ((VideoRangeListener) thiz.onChangeListener).fragment;
            ViewExtensions.show(fragment.getBinding().trimTimesLayout);

            // Total trimmed time, followed by the estimated size when the media metadata is known.
            TextView totalTimeText = fragment.getBinding().trimTotalTime;
            VideoMediaViewModel viewModel = fragment.getViewModel();
            String mediaPath = fragment.getMediaItem().getMediaFilePath();
            // The trimmed length is endTime - startTime in milliseconds. The size estimate is that
            // length divided by metadata.duration, times metadata.size.
            long trimDuration = endTime - startTime;
            // Whole seconds are truncated, so 9900 ms is shown as 9 seconds.
            String timeText = TimeFormatter.format((int) TimeUnit.MILLISECONDS.toSeconds(trimDuration), false);
            MediaMetadata metadata = viewModel.getMetadata(mediaPath);
            String sizeText;
            if (metadata != null) {
                sizeText = " ~ " + SizeFormatter.format((long) ((float) trimDuration / metadata.duration * metadata.size));
                if (sizeText == null) {
                    sizeText = "";
                }
            } else {
                sizeText = "";
            }
            totalTimeText.setText(timeText.concat(sizeText));
            if (fragment.getBinding().trimTotalTime.getVisibility() == View.GONE) {
                ViewExtensions.show(fragment.getBinding().trimTotalTime);
            }

            if (fragment.getBinding().trimRangesTimeText.getVisibility() == View.VISIBLE) {
                TextView rangesText = fragment.getBinding().trimRangesTimeText;
                String startText = viewModel.formatTime(startTime, false);
                String endText = viewModel.formatTime(endTime, false);
                // When the two labels differ in length, both are reformatted with the flag set to
                // true.
                if (startText.length() != endText.length()) {
                    startText = viewModel.formatTime(startTime, true);
                    endText = viewModel.formatTime(endTime, true);
                }
                rangesText.setText(startText + " - " + endText);
            }

            MediaView mediaView = fragment.getBinding().mediaView;
            int start = (int) startTime;
            int end = (int) endTime;
            // Only a change in the int-cast bounds pauses the player, applies the new bounds,
            // seeks to the start and sends the change event. Repeated identical notifications
            // therefore do nothing.
            if (mediaView.getStartTime() != start || mediaView.getEndTime() != end) {
                mediaView.pause();
                mediaView.setStartTime(start);
                mediaView.setEndTime(end);
                mediaView.seekTo(start);
                fragment.onTrimRangeChanged(new RangeChangedEvent(fragment.getMediaItem().getId(), startTime, endTime));
            }
        }
    }

    @Override
    public final void applyTheme(BipTheme theme) {
        //update the range seek bar if any
        if (rangeSeekBar != null) {
            rangeSeekBar.applyTheme(theme);
        }

        // The frame list always takes the static white color attribute, whatever the theme.
        ThemeHelper.applyThemeToView(theme, recyclerView, R.attr.staticColorWhite);
    }

    /**
     * Applies trim range, min range and initial position to the ranged seek bar.
     *
     */
    public static void applyTrimState(VideoTrimView thiz) {
        // Apply full range first.
        if (thiz.rangeSeekBar.startThumb != null) {
            // Resets to the full range first, start at 0% and end at 100%, so the later steps
            // start from a known state.
            float offset = thiz.rangeSeekBar.percentToPosition(0.0F);
            thiz.rangeSeekBar.startThumb.setPosition(offset);
            thiz.rangeSeekBar.startThumb.setMoved(true);
            thiz.rangeSeekBar.updateThumbs();
            thiz.rangeSeekBar.updatePlayheadBounds();
        }
        thiz.rangeSeekBar.setEndPercent(100);

        float duration = thiz.getMediaDuration();

        // Apply the initial position if specified.
        if (thiz.startTime != -1 && duration > 0) {
            // duration is a float here, so the division keeps fractions: 5000 of 20000 ms gives
            // 25%.
            float percent = thiz.startTime / duration * 100.0F;
            if (thiz.rangeSeekBar.startThumb != null) {
                float offset = thiz.rangeSeekBar.percentToPosition(percent);
                thiz.rangeSeekBar.startThumb.setPosition(offset);
                thiz.rangeSeekBar.startThumb.setMoved(true);
                thiz.rangeSeekBar.updateThumbs();
                thiz.rangeSeekBar.updatePlayheadBounds();
            }
        }

        // Apply the final position if specified.
        if (thiz.endTime != -1 && duration > 0) {
            // For example, an endTime of 15000 ms in a 20000 ms video gives 75%.
            float percent = thiz.endTime / duration * 100.0F;
            thiz.rangeSeekBar.setEndPercent(percent);
        }

        // Apply min and max time limits for the range.
        if (thiz.minTimeLimit > 0 || thiz.maxTimeLimit > 0) {
            // Limits become pixel widths: the position at the limit's percent minus the position
            // at 0%. Example: with 20000 ms, a 1000 ms minimum is 5%, and a 60000 ms maximum is
            // clamped to 100%.
            RangeSeekBar rangeSeekBar = thiz.rangeSeekBar;
            long maxTimeLimit = thiz.maxTimeLimit;
            // Both widths reset to 0 first. A width stays 0 when its limit is unset or the
            // duration is unknown.
            rangeSeekBar.minRangeWidth = 0.0F;
            rangeSeekBar.maxRangeWidth = 0.0F;
            float mediaDuration = rangeSeekBar.trimView.getMediaDuration();
            if (mediaDuration > 0.0F) {
                long minLimit = Math.max(thiz.minTimeLimit, 0L);
                long maxLimit = Math.max(maxTimeLimit, 0L);
                // When both limits are set, the minimum is capped at the maximum, so 8000 and 5000
                // become 5000 and 5000.
                if (minLimit > 0L && maxLimit > 0L) {
                    minLimit = Math.min(minLimit, maxLimit);
                }
                if (minLimit > 0L && maxLimit > 0L) {
                    maxLimit = Math.max(minLimit, maxLimit);
                }
                if (minLimit > 0L) {
                    float zeroOffset = rangeSeekBar.percentToPosition(0.0F);
                    // The minimum width is kept between 1% and 100% of the track.
                    rangeSeekBar.minRangeWidth = rangeSeekBar.percentToPosition(
                            Math.min(Math.max(minLimit / mediaDuration * 100.0F, 1.0F), 100.0F)) - zeroOffset;
                }
                if (maxLimit > 0L) {
                    float zeroOffset = rangeSeekBar.percentToPosition(0.0F);
                    rangeSeekBar.maxRangeWidth = rangeSeekBar.percentToPosition(
                            Math.min(maxLimit / mediaDuration * 100.0F, 100.0F)) - zeroOffset;
                }
            }
            thiz.rangeSeekBar.applyRangeLimits();
            thiz.rangeSeekBar.updatePlayheadBounds();
        }

        // Only after recalculating is the range marked ready; it then redraws and reports the
        // range change.
        thiz.rangeSeekBar.recalculate();
        thiz.rangeSeekBar.isRangeReady = true;
        thiz.rangeSeekBar.invalidate();
        thiz.rangeSeekBar.notifyRangeChanged(true);
    }


    /** Stops the frame reading (the views stay). */
    public void destroy() {
        // Disposes every subscription, including the extraction and both subject subscriptions,
        // but the composite stays usable for a later setMediaURI. The listener fields keep their
        // values, so setting a listener again does not resubscribe the subjects.
        disposables.clear();
    }

    /** The trim screen's listener for the playhead and the handles. */
    public interface OnSeekListener extends common.OnSeekListener {
        void onTrimStart();

        void onTrimEnd();

        void onTrimProgress(int pos);

        void onTrimStop();

        void onSeekTo(int pos);

        @Override
        default void onSeek() {
            onTrimStart();
        }
    }

    /** The slider under the trim screen's names: the handle being dragged, the playhead, the track's width. */
    public static class ResizableView extends com.sysabex.bip.mediaedit.view.trim.TrimSliderView {
        /**
         * The same object as the inherited seekThumb.
         */
        public final com.sysabex.bip.mediaedit.view.trim.SliderThumb progressIndicator;
        public final Style style = new Style();
        public int trackWidth;

        public ResizableView(Context context) {
            super(null, context);
            progressIndicator = seekThumb;
            // The handle width is copied once at construction.
            style.handleWidth = thumbWidth;
        }

        /** The playhead goes back to the start handle. */
        public void reset() {
            progressIndicator.setPosition(progressIndicator.minPosition);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Holds the full view width after each size change and stays 0 before the first
            // layout.
            trackWidth = w;
        }

        public static final class Style {
            public float handleWidth;
        }
    }

    /** The video's length (ms), read from its file. */
    public static final class MediaInfo {
        public final long durationMs;

        MediaInfo(long durationMs) {
            this.durationMs = durationMs;
        }

        /**
         * Returns 0 when the file has no duration key or when a RuntimeException occurs.
         * NumberFormatException is a RuntimeException, so a non-numeric duration also gives 0. The
         * retriever is released in every case, and its IOException is ignored.
         */
        static MediaInfo read(Context context, Uri uri) {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                return new MediaInfo(duration == null ? 0 : Long.parseLong(duration));
            } catch (RuntimeException e) {
                return new MediaInfo(0);
            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    /** The frame reading of this bar. */
    public final class FrameLoader {
        /**
         * Unlike destroy, this also empties the thumbnails and refreshes the list. It uses the
         * outer view's disposables and adapter.
         */
        public void release() {
            disposables.clear();
            adapter.frames.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
