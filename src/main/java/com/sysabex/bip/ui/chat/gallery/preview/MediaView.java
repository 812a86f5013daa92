/*
 * Plays one media URI in a TextureView through an ExoPlayer, within a start/end window measured in
 * milliseconds. setMediaURI builds the player on first use, queues a progressive source and
 * prepares it. onPrepared then marks the view ready, widens the window to the whole duration, fits
 * the picture and starts playback if that was requested. While playing, a 200 ms ticker on the
 * main thread advances the controller and trim slider, and it stops and rewinds once the window's
 * end is reached. The view's own PlaybackState decides which listener event each call fires, and
 * two adapter interfaces rename those events. release drops the player so the next URI gets a
 * fresh one.
 */
package com.sysabex.bip.ui.chat.gallery.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.mediaedit.view.trim.VideoTrimView;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.VideoFragment;
import com.sysabex.bip.ui.chat.gallery.selected.fragments.video.VideoFragmentListener;
import com.sysabex.bip.util.media.entity.VideoInfo;
import com.sysabex.bip.utils.LiveDataBinder;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.media.MediaResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Keeps its own STOPPED/PAUSED/PLAYING record beside the player's state, and every public control
 * method checks that record before touching the player.
 */
@UnstableApi
public class MediaView extends TextureView {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Built once in the constructor and shared by every ProgressiveMediaSource that setMediaURI
     * creates.
     */
    public final DefaultDataSourceFactory dataSourceFactory;
    public Context context;
    public final ArrayList<MediaViewListener> listeners = new ArrayList<>();
    /**
     * Null until the first setMediaURI and again after release; getMediaPlayer throws
     * NotInitializedException while it is null.
     */
    public ExoPlayer player = null;
    /**
     * Decides which events fire: only PLAYING or PAUSED can be paused, stopped or rewound, and
     * startPlayback reports a start from STOPPED and a resume from PAUSED.
     */
    public PlaybackState playbackState = PlaybackState.STOPPED;
    //player
    public boolean playWhenReady = false;
    /**
     * Set only by onPrepared and cleared by setMediaURI and release; startPlayback and
     * onSizeChanged do nothing while it is false.
     */
    public boolean prepared = false;
    /**
     * Zero means the size is unknown, and applyVideoSize then looks it up from the stored
     * VideoInfo.
     */
    public int videoWidth, videoHeight;
    /**
     * Positions on the player's own timeline, not relative ones; onPrepared resets them to 0 and
     * the full duration.
     */
    public long startTime, endTime;
    public boolean showControllerAlways = false;
    public boolean autoAdjustAspectRatio = true;
    /**
     * Results of the last fitVideoToView, in view pixels.
     */
    public int adjustedWidth, adjustedHeight;
    public BaseMediaControllerView mediaController;
    public final PlayerEventListener playerListener = new PlayerEventListener(this);
    public Uri mediaUri;
    /**
     * The position ticker; it is disposed before each new ticker starts and on pause, stop, rewind
     * and release, so at most one runs.
     */
    public Disposable positionDisposable;
    /**
     * Shared by every player this view builds; setMediaURI restores its default parameters for
     * each new source.
     */
    public final DefaultTrackSelector trackSelector;

    public PlayingTimeChangeListener playingTimeChangeListener = null;

    public float volume=1f;

    /** Set once the player was released (a page that paused); a new media address makes a new player. */
    public boolean released = false;

    /** Hear that the media is prepared (ready to play). */
    public interface PlayerReadyListener {
        void onPlayerReady(boolean ready);
    }

    /**
     * Called over a copy in onPrepared, so a listener may add another without breaking the loop;
     * no method here removes them.
     */
    public final ArrayList<PlayerReadyListener> playerReadyListeners = new ArrayList<>();

    /** The width-to-height ratio the view keeps; 0 follows the video's own size. */
    public float aspectRatio = 0F;

    public final void setPlayerReadyListener(PlayerReadyListener listener) {
        playerReadyListeners.add(listener);
    }

    /** The kept ratio, else the video's (0 while its size is unknown). */
    public final float getAspectRatio() {
        if (aspectRatio > 0F) return aspectRatio;
        // For example, 1920 by 1080 gives about 1.78.
        return videoHeight > 0 ? (float) videoWidth / videoHeight : 0F;
    }

    public final void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        // Asks for a new layout pass so the changed ratio can be applied.
        requestLayout();
    }

    /** Whether the media played to its end. */
    public final boolean isEnded() {
        // False while there is no player, even if an earlier one had ended.
        return player != null && player.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED;
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The meter, together with the user agent below, goes into the data source factory that
        // all sources use.
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        String userAgent = Util.getUserAgent(this.context, "Bip Messenger");

        dataSourceFactory = new DefaultDataSourceFactory(this.context, userAgent, bandwidthMeter);
        trackSelector = new DefaultTrackSelector(context);
    }

    /**
     * Runs on every ticker tick. It compares the raw player position with endTime, so reaching the
     * window's end stops and rewinds, which also disposes the ticker. Before that point it moves
     * the controller's progress, then the fragment's trim slider and playing-time callback. That
     * fragment is reached through the time-change listener, which must be a VideoFragmentListener.
     */
    public static void updatePlaybackPosition(MediaView mediaView) {
        long currentPosition = mediaView.getCurrentPositionInternal();
        if (currentPosition >= mediaView.endTime) {
            mediaView.stopAndRewind();
        } else {
            if (mediaView.mediaController != null) {
                mediaView.mediaController.updateProgress();
            }

            if (mediaView.playingTimeChangeListener != null) {
                VideoFragment fragment = ((VideoFragmentListener) mediaView.playingTimeChangeListener).fragment;
                VideoTrimView trimView = fragment.getTrimView();
                if (trimView != null) {
                    trimView.updateSliderPosition(currentPosition);
                }
                fragment.onPlayingTimeChanged(currentPosition);
            }
        }
    }

    /**
     * Order matters here: the window and size are set before any listener hears of readiness, so
     * listeners read the final duration. The deferred start runs last, after every listener has
     * been told.
     */
    public static void onPrepared(MediaView mediaView) {
        mediaView.prepared = true;
        mediaView.startTime = 0;
        mediaView.endTime = mediaView.getDurationInternal();
        mediaView.applyVideoSize();
        for (PlayerReadyListener l : new ArrayList<>(mediaView.playerReadyListeners)) {
            l.onPlayerReady(true);
        }
        for (MediaViewListener l : mediaView.listeners) {
            l.onMediaPrepared(mediaView, mediaView.mediaUri);
        }

        if (mediaView.playWhenReady) {
            mediaView.playWhenReady = false;
            mediaView.startPlayback();
        }
    }

    /**
     * Gives 0 when there is no player, because getMediaPlayer's exception is swallowed.
     */
    private long getCurrentPositionInternal() {
        long currentPosition = 0;
        try {
            currentPosition = getMediaPlayer().getCurrentPosition();
        } catch (Exception ignore) {
        }
        return currentPosition;
    }

    /**
     * Also 0 when there is no player; the player's long duration is narrowed to int.
     */
    private int getDurationInternal() {
        int duration = 0;
        try {
            duration = (int) getMediaPlayer().getDuration();
        } catch (Exception ignore) {
        }
        return duration;
    }

    private ExoPlayer getMediaPlayer() throws NotInitializedException {
        if (player == null) {
            throw new NotInitializedException("Not initialized media player");
        } else {
            return player;
        }
    }

    //region Public API
    public final void addListener(MediaViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Scales the texture so the video keeps its ratio and sits centred with bars. For example,
     * with a 1080 by 1920 view and a 1920 by 1080 video, tempHeight = 1080 * 1080 / 1920 = 607.
     * The view is taller than that, so the result is 1080 by 607, with xoff 0 and yoff (1920 -
     * 607) / 2 = 656. The matrix then scales y by 607/1920 and shifts it down 656.
     */
    public final void fitVideoToView(int videoWidth, int videoHeight) {

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int tempHeight = (int) (viewWidth * ((double) videoHeight / videoWidth));
        // The width-limited height fits, so the width fills the view; otherwise the height fills
        // it and the width shrinks.
        if (viewHeight > tempHeight) {
            adjustedWidth = viewWidth;
            adjustedHeight = tempHeight;
        } else {
            adjustedWidth = (int) (viewHeight / ((double) videoHeight / videoWidth));
            adjustedHeight = viewHeight;
        }

        final int xoff = (viewWidth - adjustedWidth) / 2;
        final int yoff = (viewHeight - adjustedHeight) / 2;

        Matrix matrix = new Matrix();
        getTransform(matrix);
        matrix.setScale((float) adjustedWidth / viewWidth, (float) adjustedHeight / viewHeight);             //scale to fit center automatically,  by default it scales edge to edge
        matrix.postTranslate(xoff, yoff);                                                   // translate to x and y = 0 coordinates by adding margin size
        setTransform(matrix);
    }

    public int getAdjustedMediaHeight() {
        return adjustedHeight;
    }

    public int getAdjustedMediaWidth() {
        return adjustedWidth;
    }

    /**
     * @return returns current position
     * @apiNote position in milliseconds
     */
    public long getCurrentPosition() {
        // Converts to a position within the window and clamps it to 0 and endTime. With startTime
        // 2000 and endTime 8000, a player position of 5000 gives 3000, and 1500 gives 0.
        return Math.min(Math.max(getCurrentPositionInternal() - startTime, 0), endTime);
    }

    /**
     * @return returns duration
     * @apiNote duration in milliseconds
     */
    public long getDuration() {
        return endTime - startTime;
    }

    /**
     * @return returns endTime
     * @apiNote endTime in milliseconds
     */
    public long getEndTime() {
        return endTime;
    }

    @Nullable
    public BaseMediaControllerView getMediaController() {
        return mediaController;
    }

    public Uri getMediaURI() {
        return mediaUri;
    }
    /**
     * @return returns startTime
     * @apiNote startTime in milliseconds
     */
    public long getStartTime() {
        return startTime;
    }


    public final boolean isPlaying() {
        return this.playbackState == PlaybackState.PLAYING;
    }


    /**
     * Acts only from PLAYING. Listeners hear onMediaPaused and the state becomes PAUSED even if
     * the player call failed and was reported through handleError.
     */
    public final void pause() {
        if (playbackState == PlaybackState.PLAYING) {
            try {
                if (positionDisposable != null) {
                    positionDisposable.dispose();
                }
                getMediaPlayer().setPlayWhenReady(false);
            } catch (Exception exp) {
                handleError(exp);
            }

            for (MediaViewListener l : listeners) {
                l.onMediaPaused(this);
            }
            playbackState = PlaybackState.PAUSED;
        }
    }

    /**
     * Starts playing media
     *
     * @return returns if playback start was properly initiated
     */
    public final boolean startPlayback() {
        // Returns false until onPrepared has run, so an early call does nothing;
        // setPlayWhenReady(true) before preparing defers the start instead.
        if (!prepared) {
            return false;
        }
        try {
            // After stopPlayback the player is idle and must load the media again before it plays.
            if (getMediaPlayer().getPlaybackState() == androidx.media3.common.Player.STATE_IDLE) {
                getMediaPlayer().prepare();
            }
            getMediaPlayer().setPlayWhenReady(true);
            // Disposing first keeps a second startPlayback from leaving two tickers running.
            if (positionDisposable != null) positionDisposable.dispose();
            positionDisposable = Observable.interval(200, 200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> MediaView.updatePlaybackPosition(MediaView.this));

        } catch (Exception exp) {
            handleError(exp);
            return false;
        }

        // A call made while already PLAYING restarts the ticker but fires neither event.
        if (playbackState == PlaybackState.STOPPED) {
            for (MediaViewListener l : listeners) {
                l.onMediaStarted(this);
            }
        } else if (playbackState == PlaybackState.PAUSED) {
            for (MediaViewListener l : listeners) {
                l.onMediaResumed(this);
            }
        }
        playbackState = PlaybackState.PLAYING;
        return true;
    }

    /** Told when the media played to its end. */
    public Runnable completionListener;

    public void setOnCompletionListener(Runnable listener) {
        this.completionListener = listener;
    }

    /** Back to the kept part's start, stopped (the video page's reset). */
    public final void resetPlayer() {
        stopAndRewind();
    }

    /** Starts or resumes playback (startPlayback under the trim screen's name). */
    public final boolean play() {
        return startPlayback();
    }

    /** Hides the player (after an error). */
    public final void hide() {
        setVisibility(GONE);
    }

    /** A picked-media page's player listener, under its own names. */
    public interface Listener extends MediaViewListener {
        /**
         * Unlike the other methods, this has no MediaViewListener counterpart: setMediaURI calls
         * it directly on listeners that implement this interface.
         */
        void onPreparing();

        void onSourceReady(MediaView view, Uri uri);

        void onPlayStart();

        void onPlayEnd();

        void onPlayPause();

        void onPlayError(MediaView view, String message);

        @Override
        default void onMediaPrepared(MediaView mediaView, Uri uri) {
            onSourceReady(mediaView, uri);
        }

        @Override
        default void onMediaStarted(MediaView mediaView) {
            onPlayStart();
        }

        @Override
        default void onMediaResumed(MediaView mediaView) {
            onPlayStart();
        }

        @Override
        default void onMediaPaused(MediaView mediaView) {
            onPlayPause();
        }

        @Override
        default void onMediaStopped(MediaView mediaView, Uri uri) {
            onPlayEnd();
        }

        @Override
        default void onMediaError(MediaView mediaView, Uri uri, String errorMessage) {
            onPlayError(mediaView, errorMessage);
        }
    }

    /**
     * For player errors it logs the inner cause that matches the error type, or the exception
     * itself when the type is none of the three. The message sent to listeners falls back to
     * toString when getMessage is null or empty, so listeners never get an empty message from a
     * well-formed exception.
     */
    public final void handleError(Exception exp) {
        if (exp instanceof ExoPlaybackException) {
            Exception cause = exp;
            String type = "unknown";
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) exp;
            switch (exoPlaybackException.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    cause = exoPlaybackException.getSourceException();
                    type = "source";
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    cause = exoPlaybackException.getRendererException();
                    type = "render";
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    cause = exoPlaybackException.getUnexpectedException();
                    type = "unexpected";
                    break;
            }

            AppLogger.error("MediaView", "catch exo playback exception [" + type + "] for uri:" + mediaUri, cause);
        }
        String errorMessage = exp.getMessage();
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = exp.toString();
        }
        for (MediaViewListener l : listeners) {
            l.onMediaError(this, mediaUri, errorMessage);
        }
    }
    /**
     * Detaches and frees the player and swallows any failure. The finally block still clears the
     * player, readiness, deferred start, size and state, so the next setMediaURI builds a new
     * player. The released flag stays set here.
     */
    public final void release() {
        released = true;
        if (positionDisposable != null) {
            positionDisposable.dispose();
        }
        if (player != null) {
            try {
                player.removeListener(playerListener);
                player.clearVideoTextureView(MediaView.this);
                player.stop();
                player.release();
            } catch (Exception ignored) {
            } finally {
                player = null;
                prepared = false;
                playWhenReady = false;
                videoWidth = videoHeight = 0;
                playbackState = PlaybackState.STOPPED;
            }
        }
    }

    /**
     * Keeps the target inside the window, stopping 10 ms short of the end. With startTime 2000 and
     * endTime 8000, a request of 9000 seeks to 7990 and 500 seeks to 2000. With no player the call
     * is silently ignored.
     */
    public final void seekTo(long i) {
        try {
            getMediaPlayer().seekTo(Math.min(Math.max(i, startTime), endTime - 10));
        } catch (Exception ignode) {
        }
    }

    public final void showController() {
        if (mediaController != null && !mediaController.isShown()) {
            ViewUtils.setVisible(true, mediaController);
        }

    }

    /**
     * Leaves the size alone when automatic adjustment is off. Otherwise it fills an unknown size
     * from the cached VideoInfo and fits only once both sides are positive, so it never divides by
     * zero in fitVideoToView. It reads mediaUri, so it expects a URI to be set.
     */
    public final void applyVideoSize() {
        //If its user's order, do not adjust aspect ratio
        if (!autoAdjustAspectRatio) {
            return;
        }
        if (videoWidth == 0 && videoHeight == 0) {
            VideoInfo videoInfo = LiveDataBinder.getVideoInfo(mediaUri.toString());
            if (videoInfo != null) {
                int rotation = videoInfo.rotation;
                // A quarter-turn rotation swaps the sides: stored 1920 by 1080 at rotation 90
                // becomes 1080 wide and 1920 high.
                if (rotation == 90 || rotation == 270) {
                    videoWidth = videoInfo.height;
                    videoHeight = videoInfo.width;
                } else {
                    videoWidth = videoInfo.width;
                    videoHeight = videoInfo.height;
                }
            }
        }

        if (videoWidth > 0 && videoHeight > 0) {
            fitVideoToView(videoWidth, videoHeight);
        }
    }

    public final void refreshController() {
        if (mediaController != null && !showControllerAlways) {
            mediaController.hideIfShown();
        }
    }

    /**
     * Pauses and seeks back to startTime, which keeps the player ready, unlike stopPlayback. From
     * STOPPED it does nothing and fires no event.
     */
    public final void stopAndRewind() {

        if (playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.PAUSED) {
            try {
                if (positionDisposable != null) {
                    positionDisposable.dispose();
                }
                getMediaPlayer().setPlayWhenReady(false);
                getMediaPlayer().seekTo(startTime);
            } catch (Exception exp) {
                handleError(exp);
            }
            for (MediaViewListener l : listeners) {
                l.onMediaStopped(this, mediaUri);
            }
            playbackState = PlaybackState.STOPPED;
        }
    }

    public final void stopPlayback() {

        if (playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.PAUSED) {
            try {
                if (positionDisposable != null) {
                    positionDisposable.dispose();
                }
                // This leaves the player idle, which is why startPlayback prepares again before
                // playing.
                getMediaPlayer().stop();
            } catch (Exception exp) {
                handleError(exp);
            }
            for (MediaViewListener l : listeners) {
                l.onMediaStopped(this, mediaUri);
            }
            playbackState = PlaybackState.STOPPED;
        }
    }
    //endregion

    //region Overriden methods
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting needs the measured size, so each layout size change refits once the media is
        // prepared.
        if (this.prepared) {
            applyVideoSize();
        }
    }
    //endregion

    //region Setters
    public void setAutoAdjustAspectRatio(boolean autoAdjustAspectRatio) {
        this.autoAdjustAspectRatio = autoAdjustAspectRatio;
    }

    /**
     * @param endTime set endTime in milliseconds
     */
    public void setEndTime(long endTime) {
        // The end cannot pass the media's duration: with a duration of 10000, a request of 12000
        // gives 10000. Before a player exists the duration reads as 0, so any value becomes 0.
        this.endTime = Math.min(endTime, getDurationInternal());
        if (mediaController != null) mediaController.updateProgress();
    }

    /**
     * Unhooks the old controller from whichever view it was attached to, then binds the new one
     * both ways and hides it. The new controller must not be null, because it is dereferenced at
     * once.
     */
    public void setMediaController(BaseMediaControllerView mediaController) {

        //region Detach previous controller
        if (this.mediaController != null) {
            if (this.mediaController.mediaView != null) {
                ArrayList<MediaViewListener> listeners = this.mediaController.mediaView.listeners;
                if (listeners.contains(this.mediaController)) {
                    listeners.remove(this.mediaController);
                }
                this.mediaController.mediaView = null;
            }
        }
        //endregion

        this.mediaController = mediaController;
        this.mediaController.mediaView = this;
        addListener(this.mediaController);
        this.mediaController.hideIfShown();
    }

    public void setMediaPath(String mediaPath) {
        try {
            // Any failure to resolve the path reaches listeners through handleError instead of
            // being thrown.
            setMediaURI(MediaResolver.resolve(mediaPath).getUri());
        } catch (Exception exp) {
            handleError(exp);
        }
    }

    /**
     * Builds the player only once and reuses it for later URIs. Each new player gets the listener,
     * this view as its surface and the remembered volume.
     */
    public void setMediaURI(Uri mediaUri) {
        if (player == null) {
            //create player and configure it
            player = new ExoPlayer.Builder(this.context)
                    .setTrackSelector(trackSelector)
                    .build();
            player.addListener(playerListener);
            player.setVideoTextureView(MediaView.this);
            player.setVolume(this.volume);


        }

        try {
            this.mediaUri = mediaUri;
            ExoPlayer mediaPlayer = getMediaPlayer();

            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(mediaUri)
                    .build();

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

            //clean old sources
            int itemCount = mediaPlayer.getMediaItemCount();
            // Removing from the last index down keeps the remaining indexes valid as the list
            // shrinks.
            for (int i = itemCount - 1; i >= 0; i--) {
                mediaPlayer.removeMediaItem(i);
            }

            //add new source
            mediaPlayer.addMediaSource(mediaSource);
            trackSelector.setParameters(DefaultTrackSelector.Parameters.getDefaults(this.context));
            mediaPlayer.setPlayWhenReady(false);
            // Readiness and size are cleared before prepare, so controls stay inert until
            // onPrepared runs for the new source.
            this.prepared = false;
            this.videoHeight = this.videoWidth = 0;
            // Iterates a copy so a listener may change the list while it is told.
            for (MediaViewListener l : new ArrayList<>(listeners)) {
                if (l instanceof Listener) {
                    ((Listener) l).onPreparing();
                }
            }
            mediaPlayer.prepare();
            // The player has no video size yet at this point, so this can only fit a size found in
            // the cached VideoInfo.
            applyVideoSize();

        } catch (Exception exp) {
            handleError(exp);
        }

    }

    public void setPlayWhenReady(boolean value) {
        playWhenReady = value;
    }

    public void setPlayingTimeChangeListener(PlayingTimeChangeListener listener) {
        this.playingTimeChangeListener = listener;
    }

    public void setShowControllerAlways(boolean showControllerAlways) {
        this.showControllerAlways = showControllerAlways;
    }

    /**
     * @param startTime set startTime in milliseconds
     */
    public void setStartTime(long startTime) {
        // A negative start is clamped to 0; no upper bound is checked against endTime.
        this.startTime = Math.max(startTime, 0);
        if (mediaController != null) mediaController.updateProgress();
    }

    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        // With no player yet, only the stored value changes, and setMediaURI applies it to the
        // player it builds.
        this.volume = volume;//remember volume for playback to be initialized
        if (player != null) {
            player.setVolume(volume);
        } else AppLogger.warn("MediaView","setVolume: player is not initialized");
    }
    //endregion

    //region Definitions
    public enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING
    }

    /**
     * The trim screen's listener: its own names for the view's events. Ready (with the media's URI) when prepared;
     * the play button goes while the media starts or resumes (onMediaPrepared, onPlaybackStopped) and comes back
     * when it pauses (onMediaCompleted) or stops and rewinds (onLayoutChanged); errors come with their message.
     */
    public interface PlayerListener extends MediaViewListener {
        void onMediaReady(MediaView player, Uri uri);

        void onMediaPrepared();

        void onMediaCompleted();

        void onPlaybackStopped();

        void onError(MediaView player, String errorMessage);

        void onLayoutChanged();

        @Override
        default void onMediaPrepared(MediaView mediaView, Uri uri) {
            onMediaReady(mediaView, uri);
        }

        @Override
        default void onMediaStarted(MediaView mediaView) {
            onMediaPrepared();
        }

        @Override
        default void onMediaResumed(MediaView mediaView) {
            onPlaybackStopped();
        }

        @Override
        default void onMediaPaused(MediaView mediaView) {
            onMediaCompleted();
        }

        @Override
        default void onMediaStopped(MediaView mediaView, Uri uri) {
            onLayoutChanged();
        }

        @Override
        default void onMediaError(MediaView mediaView, Uri uri, String errorMessage) {
            onError(mediaView, errorMessage);
        }
    }

    /**
     * Thrown by getMediaPlayer when there is no player. The internal getters and seekTo swallow
     * it, and the other callers pass it to handleError.
     */
    public static class NotInitializedException extends Exception {
        public NotInitializedException(String message) {
            super(message);
        }
    }
    //endregion
}
