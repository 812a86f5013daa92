/*
 * Lets the user pick a time range of a video over a strip of frame thumbnails. A one-row grid
 * RecyclerView shows the frames fetched by FrameFetcher when setMediaURI runs, and a
 * TrimSliderView overlay holds the start, end and seek thumbs. Slider positions arrive as
 * percentages; onTrimChanged, onSeekProgress and onSeekFinished turn them into times using the
 * stored duration and pass them to the VideoFragment's MediaView. refreshSliders works the other
 * way, placing the thumbs from startTime, endTime and the length limits. duration and the
 * landscape flag must be set before setMediaURI, and refreshSliders needs a positive duration to
 * restore a saved range.
 */
package com.sysabex.bip.mediaedit.view.trim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysabex.bip.discover.db.SelectorConsumer;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.mediaedit.MediaEditColors;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeAware;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.GalleryItemMapper;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.TrimRange;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.VideoFragment;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.VideoFragmentListener;
import com.sysabex.biputil.CompressorFeatureFlags;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.util.rxjava.ImageOptions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

public class VideoTrimView extends RelativeLayout implements ThemeAware {
    public static final int moreLightGrayColor = MediaEditColors.staticColorGrayMoreLight;
    public static final int grayColor = MediaEditColors.staticColorGrey;


    /**
     * Sets the rounded corners of the frame strip's clipping outline.
     */
    public final float cornerRadius = ViewUtils.dpToPx(11);

    public TrimChangeListener changeListener = null;
    /**
     * Trim range changes pass through this subject, which gets its subscriber in
     * setOnChangeListener.
     */
    public final PublishSubject changeSubject = PublishSubject.create();

    public SeekListener seekListener = null;
    public final PublishSubject seekSubject = PublishSubject.create();

    /**
     * -1 means there is no saved bound, and refreshSliders then leaves that thumb at 0% or 100%.
     */
    public long startTime = -1, endTime = -1;
    public Uri mediaUri;
    public boolean seeking = false;
    /**
     * A value of 0 or less means no limit; refreshSliders only applies limits above 0.
     */
    public long maxTimeLimit = -1, minTimeLimit = -1;
    /**
     * Times derived from this value are passed straight to MediaView.seekTo. It stays 0 until
     * setDuration is called, and while it is 0 refreshSliders restores no times and no limits.
     */
    public long duration = 0;
    public boolean contextStory = false;

    /**
     * Holds the frame fetch and the listener subscriptions together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public VideoTrimStateListener stateListener = null;
    public final Context context;
    public final BipRecyclerView recyclerView;
    public final GridLayoutManager layoutManager;
    public final TrimFrameAdapter adapter;
    public boolean landscape;
    public TrimSliderView slider;

    public VideoTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        recyclerView = new BipRecyclerView(this.context);
        RelativeLayout.LayoutParams recyclerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewUtils.setMargins(recyclerLp, 0.0f, 10.0f, 0.0f, 10.0f);
        recyclerView.setLayoutParams(recyclerLp);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(Color.TRANSPARENT);

        recyclerView.setBackground(drawable);
        // Clipping to the outline of the rounded transparent background gives the frame strip
        // rounded corners without painting any colour.
        recyclerView.setClipToOutline(true);

        // setMediaURI replaces the span count with the frame count, so each frame takes one equal
        // column of a single row.
        layoutManager = new GridLayoutManager(this.context, 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TrimFrameAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.applyDefaultSettings();
        recyclerView.addItemDecoration(new SpacingDecoration());

        addView(recyclerView);

        // The slider is added after the frames, so it draws on top of them and receives touches
        // first.
        slider = new TrimSliderView(this, this.context);
        RelativeLayout.LayoutParams sliderLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        slider.setLayoutParams(sliderLp);

        addView(slider);
    }

    /**
     * Converts a 0–100 percent into a time, then seeks the player and updates the fragment's
     * playback position; for example, 25% of 20000 is 5000. Does nothing when no seek listener is
     * set, and the listener must be a GalleryItemMapper for the cast to hold.
     */
    public static void onSeekProgress(VideoTrimView videoTrimView, Integer progress) {
        long seekTime = Math.round((float) (videoTrimView.getMediaDuration() * progress) / 100.0f);
        SeekListener seekListener = videoTrimView.seekListener;
        if (seekListener != null) {
            VideoFragment fragment = ((GalleryItemMapper) seekListener).fragment;
            fragment.getBinding().mediaView.seekTo(seekTime);
            fragment.updatePlaybackPosition(seekTime);
        }
    }

    /**
     * Turns the slider's start and end percentages into times and clamps them to 0..duration; for
     * example, 10% and 60% of 20000 give 2000 and 12000. A pair with a null side is ignored and
     * leaves both times unchanged. The change listener must be a VideoFragmentListener, whose
     * fragment is marked trimmed and given the new range on every call.
     */
    public static void onTrimChanged(VideoTrimView videoTrimView, Pair pair) {

        Float startTimePercent, endTimePercent;
        if ((startTimePercent = (Float) pair.getFirst()) == null || (endTimePercent = (Float) pair.getSecond()) == null) {
            return;
        }

        float startTimePercentFloat = startTimePercent;
        float endTimePercentFloat = endTimePercent;

        long mediaDuration = videoTrimView.getMediaDuration();
        float mediaDurationFloat = (float) mediaDuration;

        videoTrimView.startTime = Math.round(startTimePercentFloat * mediaDurationFloat / 100.0f);
        videoTrimView.endTime = Math.round(mediaDurationFloat * endTimePercentFloat / 100.0f);
        videoTrimView.startTime = Math.max(videoTrimView.startTime, 0L);
        videoTrimView.endTime = Math.min(videoTrimView.endTime, mediaDuration);

        TrimChangeListener trimChangeListener = videoTrimView.changeListener;
        if (trimChangeListener != null) {
            long start = videoTrimView.startTime;
            long end = videoTrimView.endTime;
            VideoFragment fragment = ((VideoFragmentListener) trimChangeListener).fragment;
            fragment.isTrimmed = true;
            fragment.onTrimRangeChanged(new TrimRange(start, end));
            MediaView mediaView = fragment.getBinding().mediaView;
            // The player is paused, given the new bounds and moved to the new start only when its
            // bounds actually differ, so repeating the same range does not interrupt playback.
            if (mediaView.getStartTime() != start || mediaView.getEndTime() != end) {
                mediaView.pause();
                mediaView.setStartTime(start);
                mediaView.setEndTime(end);
                mediaView.seekTo(start);
            }
        }
    }

    private long getMediaDuration() {
        return duration;
    }

    public static void onSeekFinished(VideoTrimView videoTrimView, int seekProgress) {
        // Lets the parent intercept touches again now that the seek gesture is over.
        ViewParent parent = videoTrimView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (videoTrimView.seekListener != null) {
            // Uses the same percent-to-time conversion as onSeekProgress. Playback resumes only if
            // the fragment was playing before the seek.
            long seekTime = Math.round((float) (videoTrimView.getMediaDuration() * seekProgress) / 100.0f);
            VideoFragment fragment = ((GalleryItemMapper) videoTrimView.seekListener).fragment;
            fragment.getBinding().mediaView.seekTo(seekTime);
            fragment.setSeekFinished(true);
            if (fragment.wasPlaying) {
                fragment.getBinding().mediaView.play();
            }
        }
    }

    @Override
    public final void applyTheme(Theme theme) {
        TrimSliderView trimSliderView = slider;
        if (trimSliderView != null) {
            trimSliderView.applyTheme(theme);
        }

        ThemeUtils.setBackgroundColorRes(theme, recyclerView, moreLightGrayColor);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getMaxTimeLimit() {
        return maxTimeLimit;
    }

    public long getMinTimeLimit() {
        return minTimeLimit;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Low-end devices get 50 dp frames when larger is set and 40 dp otherwise, while other devices
     * get 80 dp whatever larger is. The dp value is converted to pixels and logged together with
     * device details.
     */
    public final int computeFrameSize(boolean larger) {
        int sizeForThisFrame;

        if (CompressorFeatureFlags.isLowEndDevice(getContext())) {
            sizeForThisFrame = larger ? 50 : 40;
        } else {
            sizeForThisFrame = 80;
        }

        int dpi = ViewUtils.dpToPx(sizeForThisFrame);

        AppLogger.debug("VideoTrimView", "Free memory: " + CompressorFeatureFlags.getFreeMemory() + " bytes");
        AppLogger.debug("VideoTrimView", "Api level: " + Build.VERSION.SDK_INT);
        AppLogger.debug("VideoTrimView", "Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL);
        AppLogger.debug("VideoTrimView", "Frame size: " + sizeForThisFrame + "dp = " + dpi);

        return dpi;
    }

    /**
     * The steps run in a fixed order. First the thumbs are reset to the full 0–100% range. Then
     * they are moved to the saved startTime and endTime, and the length limits are applied. Only
     * after that are the thumbs laid out, marked initialized and shown. For example, startTime
     * 5000 with duration 20000 places the start thumb at 25 times pixels-per-percent.
     */
    public final void refreshSliders() {
        postDelayed(new com.google.android.material.navigation.a_2(this, 26), 500L);

        if (slider.startThumb != null) {
            float width = slider.getPixelsPerPercent();
            float startPos = (0.0f * width);
            slider.startThumb.setPosition(startPos);
            slider.startThumb.setActive(true);
            slider.updateSelection();
            slider.dispatchChange();
        }

        // The end thumb is moved only when the start thumb also exists.
        if (slider.endThumb != null && slider.startThumb != null) {
            slider.setEndThumbPercent(100.0f);
            slider.endThumb.setActive(true);
            slider.updateSelection();
            slider.dispatchChange();
        }

        long duration = getMediaDuration();
        if (startTime != -1 && duration > 0) {
            float startPercent = (startTime / (float) duration) * 100.0f;
            if (slider.startThumb != null) {
                float width = slider.getPixelsPerPercent();
                float startPos = (startPercent * width);
                slider.startThumb.setPosition(startPos);
                slider.startThumb.setActive(true);
                slider.updateSelection();
                slider.dispatchChange();
            }
        }

        if (endTime != -1 && duration > 0) {
            float endPercent = ((float) endTime / (float) duration) * 100.0f;

            if (slider.endThumb != null && slider.startThumb != null) {
                slider.setEndThumbPercent(endPercent);
                slider.endThumb.setActive(true);
                slider.updateSelection();
                slider.dispatchChange();
            }
        }

        if (minTimeLimit > 0 || maxTimeLimit > 0) {
            long minTime = minTimeLimit;
            long maxTime = maxTimeLimit;
            // Both widths start at 0, so a limit that is not set leaves no earlier width behind.
            slider.minRangeWidth = 0.0f;
            slider.maxRangeWidth = 0.0f;
            float sliderDuration = slider.trimView.getMediaDuration();
            if (sliderDuration > 0.0f) {
                long min = Math.max(minTime, 0L);
                long max = Math.max(maxTime, 0L);
                // When both limits are set, the minimum is lowered to the maximum if it is larger;
                // for example, 8000 and 5000 become 5000 and 5000.
                if (min > 0L && max > 0L) {
                    min = Math.min(min, max);
                }
                if (min > 0L && max > 0L) {
                    max = Math.max(min, max);
                }
                // Limits are converted to widths on the slider, the minimum kept between 1% and 100%
                if (min > 0L) {
                    float offset = slider.getPixelsPerPercent() * 0.0f;
                    float minPercent = Math.min(Math.max(min / sliderDuration * 100.0f, 1.0f), 100.0f);
                    slider.minRangeWidth = slider.getPixelsPerPercent() * minPercent - offset;
                }
                // The maximum is capped at the whole media; for example, 60000 against a duration
                // of 20000 is 300% and becomes 100%.
                if (max > 0L) {
                    float offset = slider.getPixelsPerPercent() * 0.0f;
                    float maxPercent = Math.min(max / sliderDuration * 100.0f, 100.0f);
                    slider.maxRangeWidth = slider.getPixelsPerPercent() * maxPercent - offset;
                }
            }
            slider.applyLimits();
            slider.dispatchChange();
        }

        // initialized is set only after every thumb position and limit is in place, and
        // setMediaURI clears it again for a new video.
        slider.layoutThumbs();
        slider.initialized = true;
        slider.invalidate();
        slider.setThumbsVisible(true);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsContextStory(boolean isContextStory) {
        contextStory = isContextStory;
    }

    public void setIsLandscapeOrientation(boolean isLandscape) {
        landscape = isLandscape;
    }

    public void setMaxTimeLimit(long maxTimeLimit) {
        this.maxTimeLimit = maxTimeLimit;
    }

    @SuppressLint("CheckResult")
    public void setMediaURI(Uri uri) {
        // Setting the same URI again returns early, so the frames are not fetched twice and the
        // slider stays initialized.
        if (mediaUri != null && mediaUri.equals(uri))
            return;

        mediaUri = uri;

        boolean isLandscape = landscape;
        // Landscape shows 5 frames and portrait 10. The span count equals the frame count, so the
        // frames fill one row.
        int visibleFrameCount = isLandscape ? 5 : 10;
        layoutManager.setSpanCount(visibleFrameCount);

        // The old frames are cleared before the new fetch starts.
        adapter.submitList(null, null);
        adapter.frameCount = visibleFrameCount;

        slider.initialized = false;

        long mediaDuration = getMediaDuration();
        AppLogger.info("VideoTrimView", "duration: " + mediaDuration + ", frames count: " + visibleFrameCount);
        // Frames are evenly spaced from time 0 and the times are multiplied by 1000 from the
        // duration's unit. For example, duration 20000 with 10 frames gives a gap of 2000 and
        // times 0, 2000000, …, 18000000. A duration of 0 puts every frame at time 0.
        double timeGap = Math.floor((float) mediaDuration / visibleFrameCount);

        long[] frameTimes = new long[visibleFrameCount];
        for (int i = 0; i < visibleFrameCount; i++) {
            frameTimes[i] = (long) (timeGap * i * 1000.0);
        }

        // The fetch runs as an Observable, and its subscription is added to disposables.
        Observable observable = Observable.create(
                new FrameFetcher(
                        this,
                        frameTimes,
                        landscape
                )
        );

        ImageOptions imageOptions = freemarker.log.SchedulerTransformers.ioToMain();
        Disposable disposable = observable.compose(imageOptions)
                .doOnComplete(new com.polidea.rxandroidble2.internal.i(this, 8))
                .doOnError(new SelectorConsumer(15))
                .subscribe(new com.gowit.sspandroidsdk.adunit.interstitial.a_2(adapter, 12));
        CompositeDisposable compositeDisposable = disposables;
        compositeDisposable.add(disposable);
    }

    public void setMinTimeLimit(long minTimeLimit) {
        this.minTimeLimit = minTimeLimit;
    }

    public void setOnChangeListener(TrimChangeListener listener) {
        // The subject is subscribed only while no listener is held; otherwise the call just
        // replaces the listener field.
        if (changeListener == null) {
            ImageOptions imageOptions = freemarker.log.SchedulerTransformers.ioToMain();

            Disposable disposable = changeSubject.
                    compose(imageOptions).subscribe(new TrimConsumer(this, 0));
            CompositeDisposable compositeDisposable = disposables;
            compositeDisposable.add(disposable);
        }
        changeListener = listener;
    }

    @SuppressLint("CheckResult")
    public void setOnSeekListener(SeekListener listener) {
        // Works like setOnChangeListener, but for seek events on seekSubject.
        if (seekListener == null) {
            ImageOptions imageOptions = freemarker.log.SchedulerTransformers.ioToMain();

            Disposable disposable = seekSubject.compose(imageOptions)
                    .subscribe(new TrimConsumer(this, 1));
            CompositeDisposable compositeDisposable = disposables;
            compositeDisposable.add(disposable);
        }

        seekListener = listener;
    }

    public void setSliderVisible(Boolean visible) {
        // Only the seek thumb's visibility changes, and nothing is redrawn when there is no seek
        // thumb.
        SliderThumb seekThumb = this.slider.seekThumb;
        if (seekThumb != null) {
            seekThumb.visible = visible;
            slider.invalidate();
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideoTrimStateListener(VideoTrimStateListener videoTrimStateListener) {
        stateListener = videoTrimStateListener;
    }


    /**
     * Does nothing while the user drags a thumb, so playback updates do not fight the gesture.
     * Otherwise it sets seeking and maps the position to a percent, which is 0 when duration is 0.
     */
    public final void updateSliderPosition(long positionMs) {
        if (this.slider.isDragging()) {
            return;
        }
        this.seeking = true;
        float duration = (float) getMediaDuration();
        float percentage = (duration > 0.0f) ? ((float) positionMs / duration) * 100.0f : 0.0f;
        TrimSliderView slider = this.slider;
        if (slider.seekThumb != null) {
            // The seek thumb is offset by one thumb width (the start handle), as seekPercent reads
            // it, then clamped to its own min and max, e.g. 5000 of 20000 ms is 25%.
            float minPosition = (float) slider.thumbWidth;
            float value = (slider.getPixelsPerPercent() * percentage) + minPosition;
            SliderThumb seekSlider = slider.seekThumb;
            float value2 = Math.min(Math.max(value, seekSlider.minPosition), seekSlider.maxPosition);
            seekSlider.setPosition(value2);
        }
        this.slider.invalidate();
    }

}
