/*
 * Plays a feed item's YouTube video in a YouTubePlayerFragment added to a given view's container,
 * and remembers playback positions per video id. play() removes any earlier player, stores the
 * item and starts fragment initialization; onInitializationSuccess then loads the video at the
 * saved position. Playing, paused and stopped events save the current position. When the player
 * reports a positive duration, they also send the item's matching stat and tracking events through
 * the owning AdSession. stop() records a pause if the video is still playing, then removes the
 * fragment and clears the item, fragment and player.
 */
package com.yandex.zenkit.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import unnamed.Logger2;
import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.VideoPosition;
import unnamed.ContextUtils;

import zen.Constants;

public class VideoController implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {
    private static Logger2 LOG;
    /**
     * Maps video id to VideoPosition (position and duration in milliseconds).
     */
    private LruCache positionCache;
    private AdSession owner;
    private AdsResponse currentItem;
    private YouTubePlayer player;
    private YouTubePlayerFragment playerFragment;

    private int getSavedPosition(String videoId) {
        VideoPosition saved = (VideoPosition)this.positionCache.get(videoId);
        if (saved == null) {
            return 0;
        } else if (saved.position == saved.duration) {
            // Played to the end: start over
            return 0;
        } else {
            return saved.position;
        }
    }

    private String getCurrentVideoId() {
        // With no current item this is empty, and saveProgress then does nothing.
        return this.currentItem == null ? "" : this.currentItem.content.video.id;
    }

    private boolean saveProgress() {
        String videoId = this.getCurrentVideoId();
        if (this.player != null && !TextUtils.isEmpty(videoId)) {
            int currentTime = this.player.getCurrentTimeMillis();
            int duration = this.player.getDurationMillis();
            Logger2 log = LOG;
            Object[] args = new Object[]{currentTime, duration};
            Constants level = Constants.D;

            // The position is stored even when the duration is 0; the return value only decides
            // whether an event is reported.
            this.positionCache.put(videoId, new VideoPosition(currentTime, duration));
            return duration > 0;
        } else {
            return false;
        }
    }

    /**
     * Unlike getWrappedPosition, a finished video keeps its saved position: 60000 of 60000 gives
     * 60000.
     */
    public int getCorrectPosition(AdsResponse response) {
        String videoId = response.content.video.id;
        VideoPosition saved = (VideoPosition)this.positionCache.get(videoId);
        int position;
        if (saved == null) {
            position = 0;
        } else {
            position = saved.position;
        }

        return position;
    }

    public int getWrappedPosition(AdsResponse response) {
        return this.getSavedPosition(response.content.video.id);
    }

    public VideoController(AdSession owner) {
        // Keeps at most 50 videos and evicts the least recently used.
        this.positionCache = new LruCache(50);
        this.owner = owner;
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    public void openYoutube(View view, String videoId) {
        AdSession.openYoutube(view, videoId);
    }

    public void play(View view, AdsResponse item) {
        Logger2 log = LOG;
        Constants level = Constants.D;

        if (this.playerFragment != null) {
            // Only one player at a time. Stopping first saves the previous video's progress and
            // removes its fragment.
            this.stop();
        }

        Activity activity = ContextUtils.getActivity(view);
        // Without an activity nothing changes, not even currentItem.
        if (activity != null) {
            this.currentItem = item;
            this.playerFragment = new YouTubePlayerFragment();
            // The fragment goes into the container with the view's id. commitAllowingStateLoss
            // does not throw after state has been saved.
            activity.getFragmentManager().beginTransaction().add(view.getId(), this.playerFragment).commitAllowingStateLoss();
            // Initialization reports back through onInitializationSuccess or
            // onInitializationFailure.
            this.playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /** The same, for a card's item as the feed holds it. */
    public void play(View view, zen.CardContent item) {
        play(view, AdsResponse.of(item));
    }

    public void onBuffering(boolean b) {
        Logger2 log = LOG;
        String message = "(VideoController) buffering " + b;
        Constants level = Constants.D;
    }

    public void onSeekTo(int position) {
        Logger2 log = LOG;
        String message = "(VideoController) seek to " + position;
        Constants level = Constants.D;
    }

    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Logger2 log = LOG;
        Constants level = Constants.D;

        // With player null, isPlaying() is false and saveProgress() returns false.
        this.player = null;
    }

    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        Logger2 log = LOG;
        Constants level = Constants.D;

        this.player = youTubePlayer;
        String videoId = this.getCurrentVideoId();
        int position = this.getSavedPosition(videoId);
        // Needed for onPlaying, onPaused and onStopped to save progress and report events.
        youTubePlayer.setPlaybackEventListener(this);
        youTubePlayer.setShowFullscreenButton(false);
        youTubePlayer.loadVideo(videoId, position);
    }

    public void onPaused() {
        Logger2 log = LOG;
        Constants level = Constants.D;

        if (saveProgress()) {
            reportPause();
        }

    }

    public void onPlaying() {
        Logger2 log = LOG;
        Constants level = Constants.D;

        if (saveProgress()) {
            reportPlay();
        }
    }

    public void onStopped() {
        Logger2 log = LOG;
        Constants level = Constants.D;

        if (saveProgress()) {
            reportEnd();
        }

    }

    public void reportEnd() {
        AdSession session = this.owner;
        AdsResponse item = this.currentItem;
        // currentItem is null after stop(), so nothing is sent then.
        if (item != null) {
            session.sendStat(item.content.statEvents.end, item);
            session.sendTracking(item.content.trackingEvents.end, item);
        }

    }

    public void reportPause() {
        AdSession session = this.owner;
        AdsResponse item = this.currentItem;
        if (item != null) {
            session.sendStat(item.content.statEvents.pause, item);
            session.sendTracking(item.content.trackingEvents.pause, item);
        }

    }

    public void reportPlay() {
        AdSession session = this.owner;
        AdsResponse item = this.currentItem;
        if (item != null) {
            session.sendStat(item.content.statEvents.play, item);
            session.sendTracking(item.content.trackingEvents.play, item);
        }

    }

    public void stop() {
        if (this.playerFragment != null) {
            // Checked before the player is cleared so that interrupted playback still saves
            // progress and sends a pause event.
            if (this.isPlaying()) {
                this.onPaused();
            }

            Logger2 log = LOG;
            Constants level = Constants.D;

            // Removed through the fragment's own manager, which is the one it was added to.
            this.playerFragment.getFragmentManager().beginTransaction().remove(this.playerFragment).commitAllowingStateLoss();
            this.currentItem = null;
            this.playerFragment = null;
            this.player = null;
        }

    }

    static {
        // Uses the same logger as AdSession.
        LOG = AdSession.LOGGER;
    }
}
