/*
 * Plays a feed card's video inline. It takes a player from a shared pool, attaches the player's
 * TextureView to the video container, and plays it muted while the card is in the viewport and
 * autoplay is allowed. updatePlayback is the single place that obtains, prepares, shows and starts
 * the player, driven by bit flags from bind, the idle handler, and player and viewport callbacks.
 * The player, visible, clicked and idleHandlerPending fields are shared state across these paths.
 * hide, unbind, show and the session methods release the player with different delays, and a
 * delayed handler message activates the viewport tracker only if playback is still running by
 * then.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.MessageQueue;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.lang.ref.WeakReference;

import ui.TitleAndBodyView;

import com.yandex.zenkit.feed.views.BaseVideoCardView;
import zen.CardContent;
import zen.CardContext;
import zen.DeviceUtils;
import zen.IceboardHost;
import zen.IdleHandlers;
import com.sysabex.biputil.strings.StringUtils;
import unnamed.VideoPlayer;
import zen.VideoPlayerListener;
import zen.VideoPlayerPool;
import zen.ViewportListener;
import zen.ViewportMonitor;
import zen.ViewportTracker;

public class NativeVideoCardView extends BaseVideoCardView implements MessageQueue.IdleHandler, View.OnLayoutChangeListener, ViewportListener, VideoPlayerListener {
    /**
     * Shared by every instance; the player's view is attached so that it fills the whole
     * container.
     */
    private static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Static scratch rectangle that each visibility check reuses instead of allocating a new one
     * per call.
     */
    private static final Rect visibleRect = new Rect();
    private VideoPlayer player;
    private TextureView textureView;
    private TextView osdLogView;
    private boolean idleHandlerPending;
    private boolean clicked;
    private boolean visible;
    private ViewportTracker viewportTracker;

    /**
     * Returns the percentage of the container's height that is on screen, or 0 when it is hidden,
     * not laid out or off screen. Example: a height of 400 with 300 px visible gives 300*100/400 =
     * 75; integer division rounds down.
     */
    private int getVideoViewVisibility() {
        View container = this.videoContainer;
        if (!(container == null || !container.isShown() || !container.getGlobalVisibleRect(visibleRect))) {
            int totalHeight = container.getHeight();
            if (totalHeight > 0 && container.getWidth() > 0) {
                return (visibleRect.height() * 100) / totalHeight;
            }
        }
        return 0;
    }

    public static boolean isAutoplayEnabled(CardContent content) {
        boolean enabled = false;
        // Only content whose video is marked autoplay can qualify; the device's autoplay mode
        // decides the rest.
        if (content != null && content.getDetails().video.autoplay) {
            switch(DeviceUtils.getAutoplayMode()) {
                case AUTOPLAY_OFF:
                    return enabled;
                case AUTOPLAY_WIFI_ONLY:
                    // Network type 1 is ConnectivityManager.TYPE_WIFI.
                    NetworkInfo networkInfo = IceboardHost.getInstance().getActiveNetworkInfo();
                    // In Wi-Fi-only mode, autoplay is refused only on a connected network that is
                    // not Wi-Fi; missing network info or no connection also enables it.
                    if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() == 1) {
                        enabled = true;
                    }
                    return enabled;
                default:
                    enabled = true;
                    return enabled;
            }
        } else {
            return enabled;
        }
    }

    /**
     * Scales one axis about the center so the stretched texture shows the video's aspect ratio.
     * Nothing happens before the player reports a ratio or the container has a size. Example: a
     * 1000x500 container gives centers 500 and 250, and a 1.78 ratio gives scale 250*1.78/500 =
     * 0.89. Since that is below 1, y is scaled by about 1.125 and the overflow falls outside the
     * view.
     */
    private void updateTextureTransform() {
        if (this.textureView != null) {
            float aspectRatio = this.player.getAspectRatio();
            if (aspectRatio > 0) {
                int centerX = this.videoContainer.getWidth() / 2;
                int centerY = this.videoContainer.getHeight() / 2;
                if (centerX > 0 && centerY > 0) {
                    Matrix matrix = new Matrix();
                    float scale = ((((float)centerY)) * aspectRatio) / ((float)centerX);
                    if (scale >= 1) {
                        matrix.setScale(scale, 1, ((float)centerX), ((float)centerY));
                    } else {
                        matrix.setScale(1, (((float)1)) / scale, ((float)centerX), ((float)centerY));
                    }

                    this.textureView.setTransform(matrix);
                }
            }
        }
    }

    /**
     * Bit 1, together with autoplay, defers to the idle handler when the pool has no player;
     * without bit 1, the video source is also passed to the pool. Bit 2 stops right after prepare,
     * and bit 4 is passed to showVideo. Example: bind passes 3 (bits 1 and 2), so it only obtains
     * and prepares a player; the callbacks pass 4, which also shows frames and starts playback.
     */
    private void updatePlayback(int flags) {
        if(!this.feedController.settings.isVideoEnabled()) {
            return;
        }

        boolean autoplay = NativeVideoCardView.isAutoplayEnabled(this.item);

        VideoPlayer videoPlayer = this.player;
        if (videoPlayer == null) {
            if (autoplay) {
                if ((flags & 1) != 0) {
                    videoPlayer = VideoPlayerPool.obtain(this.item.getDetails().video.url, this);
                    if (videoPlayer == null) {
                        // The flag keeps the handler from being added twice. queueIdle retries
                        // with flags 4, and releasePlayer removes the handler if it is still
                        // pending.
                        if (!this.idleHandlerPending) {
                            this.idleHandlerPending = true;
                            IdleHandlers.add(this);
                        }
                        return;
                    }
                } else {
                    videoPlayer = VideoPlayerPool.obtain(this.item.getDetails().video.url, this, this.item.getDetails().video.source);
                }
            }
            else {
                videoPlayer = VideoPlayerPool.obtain(this.item.getDetails().video.url, this);
            }

            // Any path that still has no player falls back to the thumbnail.
            if(videoPlayer == null) {
                this.showThumbnail();
                return;
            }

            // A player is obtained once per bind; later calls reuse it and go straight to prepare.
            this.player = videoPlayer;
            this.textureView = videoPlayer.attachTo(this.videoContainer, NativeVideoCardView.FULL_SIZE_PARAMS);
            this.updateTextureTransform();
            this.onPlayerChanged(this.player);
        }

        videoPlayer.prepare();
        if ((flags & 2) == 0) {
            if (videoPlayer.hasVideoFrame()) {
                this.showVideo((flags & 4) != 0);
                videoPlayer.showFrame();
            }
            else {
                this.showThumbnail();
            }

            if (videoPlayer.isPrepared()) {
                // Plays only when autoplay is allowed and the card is in the viewport: muted, with
                // the timer started at the current position in whole seconds. Otherwise a playing
                // player is paused.
                if ((autoplay) && (this.visible)) {
                    // A player that is already playing returns early, so repeated viewport or
                    // callback calls do not restart it or its timer.
                    if (videoPlayer.isPlaying()) {
                        return;
                    }

                    videoPlayer.setVolume(((float)0));
                    videoPlayer.play((this.item.getDetails().video.loop ? 5 : 1), 120000);
                    if (videoPlayer.hasVideoFrame()) {
                        this.hideThumbnail();
                    }

                    this.startTimer(this.player.getCurrentPosition() / 1000);
                    this.scheduleOsdUpdate();
                    this.setKeepScreenOn(true);
                }
                else {
                    this.pausePlayback();
                }
            }
        }
    }

    /**
     * onStopped(false) resets progress, deactivates the tracker, stops the timer and releases the
     * screen-on hold.
     */
    private void pausePlayback() {
        if((this.player != null) && (this.player.isPlaying())) {
            this.player.pause();
            this.onStopped(false);
        }
    }

    @Override
    final void resetVideoView() {
        // Re-registered so that the texture transform is recomputed after the container's next
        // non-empty layout.
        this.videoContainer.addOnLayoutChangeListener(this);
        super.resetVideoView();
    }

    private void releasePlayer(int delayMs) {
        // Clears any pending idle retry first, so it cannot obtain a new player after the release;
        // delayMs is handed to the player's release call.
        if(this.idleHandlerPending) {
            this.idleHandlerPending = false;
            IdleHandlers.remove(this);
        }

        this.textureView = null;
        if(this.player != null) {
            this.player.release(this, delayMs);
            this.player = null;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Handles the message posted by scheduleOsdUpdate; the tracker is activated only if the
        // player is still playing when it arrives.
        if(message.what == 4) {
            if((this.player != null) && (this.player.isPlaying())) {
                if(this.viewportTracker != null) {
                    this.viewportTracker.activate();
                }

                this.item.trackerActive = true;
            }
        }
        else {
            super.handleMessage(message);
        }
    }

    @Override
    public final void onPlayerChanged(VideoPlayer videoPlayer) {
        if(this.osdLogView != null) {
            this.osdLogView.setText(videoPlayer.getDebugInfo());
        }
    }

    @Override
    public final void bind(CardContent content) {
        super.bind(content);
        // When a description is present, the title view shows the title alone, with no body.
        if(!StringUtils.isEmpty(content.getDescription())) {
            TitleAndBodyView titleAndBodyView = this.getTitleAndBodyView();
            if(titleAndBodyView != null) {
                titleAndBodyView.setTitleAndBody(content.getTitle(), null);
            }
        }

        if(this.osdLogView != null) {
            DeviceUtils.isOsdLogEnabled();
            this.osdLogView.setVisibility(View.GONE);
        }

        // Per-item state restarts here. The card counts as not visible and not clicked until
        // viewport and click events arrive.
        this.visible = false;
        this.clicked = false;
        this.textureView = null;
        this.player = null;
        this.updatePlayback(3);
        this.feedController.getPlaybackStats().reset();
    }

    @Override
    public final boolean onError(Exception error) {
        if(error != null) {
            error.getMessage();
        }

        this.resetProgress();
        this.handler.removeMessages(4, this);
        if(this.viewportTracker != null) {
            this.viewportTracker.deactivate();
        }

        this.item.trackerActive = false;
        this.setKeepScreenOn(false);
        return true;
    }

    /**
     * Drops any pending message first, then reposts it after 3000 ms, but only while the player is
     * playing, the title and body view is visible, and more than 94 percent of the video is on
     * screen.
     */
    private void scheduleOsdUpdate() {
        this.handler.removeMessages(4, this);
        if((this.player != null) && (this.player.isPlaying())) {
            View titleAndBody = this.getTitleAndBodyView();
            if((titleAndBody != null) && (titleAndBody.getVisibility() == View.VISIBLE)) {
                if(this.getVideoViewVisibility() <= 94) {
                    return;
                }

                this.handler.sendMessageDelayed(this.obtainMessage(), 3000);
            }
        }
    }

    @Override
    public float getItemAlpha() {
        return 1f;
    }

    // More visible cards rank higher; among equal visibility the lower position wins.
    @Override
    public int getPriority() {
        int priority;
        // Clicked cards, cards without autoplay and finished players get priority 0, and so does a
        // visibility of 66 percent or less.
        if((!this.clicked) && (NativeVideoCardView.isAutoplayEnabled(this.item)) && ((this.player == null) || (!this.player.isCompleted()))) {
            int visibility = this.getVideoViewVisibility();
            if(visibility > 66) {
                // Visibility fills the high bits, so it outweighs position for any position below
                // 1<<24. Example: 80 percent at position 3 gives 80<<24 - 3 = 1342177277; the
                // maximum, 100<<24 = 1677721600, still fits in an int.
                priority = (visibility << 24) - this.position;
            } else {
                priority = 0;
            }
        }
        else {
            priority = 0;
        }

        return priority;
    }

    public NativeVideoCardView(Context context) {
        super(context);
    }

    public NativeVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initViews(CardContext cardContext) {
        super.initViews(cardContext);
        ViewGroup rootGroup = this.getRootGroup();
        if(rootGroup != null) {
            this.viewportTracker = new ViewportTracker(rootGroup);
        }

        // While the container has no size, the transform waits for onLayoutChange, which removes
        // the listener after the first non-empty layout.
        if((this.videoContainer.getWidth() <= 0) || (this.videoContainer.getHeight() <= 0)) {
            this.videoContainer.addOnLayoutChangeListener(this);
        }

        this.osdLogView = (TextView) this.findViewById(R.id.osd_log);
        ViewportMonitor viewportMonitor = cardContext.getViewportMonitor();
        // The monitor holds this card only through a weak reference, so registering does not by
        // itself keep the card alive.
        viewportMonitor.listeners.add(new WeakReference(this));
        viewportMonitor.update();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(right > left && bottom > top) {
            this.updateTextureTransform();
            this.videoContainer.removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public boolean performClick() {
        this.clicked = true;
        return super.performClick();
    }

    @Override
    public boolean queueIdle() {
        // Returning false removes this handler from the idle queue after one run, which is why the
        // pending flag is cleared here.
        this.idleHandlerPending = false;
        this.updatePlayback(4);
        return false;
    }

    @Override
    public final void hide(boolean fast) {
        this.pausePlayback();
        // Release delays differ by path: 20000 ms here, 5000 on unbind and endSession, 1 on show,
        // and 0 on startSession.
        this.releasePlayer(20000);
        this.handler.removeMessages(4, this);
        // Only a fast hide clears clicked, which lets getPriority rank the card again.
        if(fast) {
            this.clicked = false;
        }

        super.hide(fast);
    }

    @Override
    public final void unbind() {
        this.releasePlayer(5000);
        super.unbind();
    }

    @Override
    public final void show() {
        super.show();
        // show starts from the thumbnail with progress and tracking reset, and releases the player
        // almost at once; a later updatePlayback call is needed to obtain a player again.
        this.showThumbnail();
        this.resetProgress();
        this.handler.removeMessages(4, this);
        if(this.viewportTracker != null) {
            this.viewportTracker.deactivate();
        }

        this.item.trackerActive = false;
        this.releasePlayer(1);
    }

    @Override
    public final void onPrepared(VideoPlayer videoPlayer) {
        // A prepared player runs updatePlayback again so that it can show a frame and start if
        // autoplay and visibility allow.
        this.updatePlayback(4);
    }

    @Override
    public final void onAvailabilityChanged(boolean available) {
        if(available) {
            this.updatePlayback(4);
        }
    }

    @Override
    public final void onFirstFrame(VideoPlayer videoPlayer) {
        // The thumbnail is hidden only when playback is already running; a first frame that
        // arrives while paused leaves the thumbnail in place.
        this.showVideo(true);
        if(videoPlayer.isPlaying()) {
            this.hideThumbnail();
        }
    }

    @Override
    public final void onProgress(int progress) {
        this.setProgress(progress);
    }

    @Override
    public final void onBuffering(boolean buffering) {
    }

    @Override
    public final void onStopped(boolean completed) {
        this.resetProgress();
        this.handler.removeMessages(4, this);
        if(this.viewportTracker != null) {
            this.viewportTracker.deactivate();
        }

        this.item.trackerActive = false;
        this.stopTimer(this.player.getCurrentPosition() / 1000);
        this.setKeepScreenOn(false);
    }

    @Override
    public final void onEnterViewport() {
        // Only the move into the viewport runs updatePlayback; the delayed message is rescheduled
        // on every call, because it depends on how much of the video is visible.
        if(!this.visible) {
            this.visible = true;
            this.updatePlayback(4);
        }

        this.scheduleOsdUpdate();
    }

    @Override
    public final void onLeaveViewport() {
        if(this.visible) {
            this.visible = false;
            this.pausePlayback();
        }
    }

    @Override
    public void startSession() {
        super.startSession();
        this.resetProgress();
        this.handler.removeMessages(4, this);
        if(this.viewportTracker != null) {
            this.viewportTracker.deactivate();
        }

        this.item.trackerActive = false;
        // A session counts a play only when the card was clicked while it was visible; the player
        // is then released with no delay.
        if((this.clicked) && (this.visible)) {
            this.feedController.getPlaybackStats().increment();
        }

        this.releasePlayer(0);
    }

    @Override
    public void endSession() {
        // A clicked card is not paused here, so it keeps playing until its player is released
        // after 5000 ms.
        if(!this.clicked) {
            this.pausePlayback();
        }

        this.releasePlayer(5000);
        this.handler.removeMessages(4, this);
        super.endSession();
    }

    @Override
    public final void onViewportChanged() {
        this.updateTextureTransform();
    }
}
