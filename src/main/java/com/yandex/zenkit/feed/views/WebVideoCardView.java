/*
 * A feed video card that shows a web-based player view inside its own player container and keeps
 * the poster, spinner, play/pause button and error text in step with the player's state. Binding
 * must happen in order. a(AdSession) gets the controller, finds the views and creates the
 * listeners. a(AdsResponse) reads the controller's state to set up the poster. u_ registers
 * listeners and prepares the video when autoplay is allowed, and c_ and c(boolean) take the player
 * view back out and reset the controls. Player events reach a(PlayerState, String), and the public
 * static methods expose private state and helpers to outside callers.
 */
package com.yandex.zenkit.feed.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yandex.zenkit.R;
import com.yandex.zenkit.config.AutoPlayMode;

import androidx.annotation.Nullable;
import unnamed.Ad;
import unnamed.AdStatistics;
import unnamed.Logger2;
import unnamed.ColorUtils;
import unnamed.ZenSettings;
import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.FeedStateListener;
import unnamed.WebVideoController;
import unnamed.StatisticsReporter;
import unnamed.SpinnerDrawable;
import unnamed.PauseRunnable;
import unnamed.VideoClickListener;
import zen.PlayerListener;
import unnamed.VideoStateListener;
import unnamed.PosterFadeListener;
import unnamed.ProgressRunnable;
import unnamed.ScrollListener;

import zen.PlayerState;

public class WebVideoCardView extends SimpleVideoCardView implements Ad {
    private static final Logger2 logger = Logger2.a("WebVideoCardView");
    /**
     * Added to the scroll view tree observer in u_ and passed to its a() in c(boolean).
     */
    private final ScrollListener scrollListener = new ScrollListener(this, (byte) 0);
    private View.OnClickListener cardClickListener;
    private ViewGroup playerContainer;
    private ImageView posterView;
    private ImageView playPauseButton;
    private View.OnClickListener clickListener;
    /**
     * Written only through the static setPlaybackStarted and cleared in c_.
     */
    private boolean isPlaybackStarted = false;
    /**
     * Set when a PLAYING event arrives while the player view is attached, and cleared in c_.
     */
    private boolean hasStartedPlayback = false;
    private WebVideoController videoPlayer;

    @Nullable
    private Ad webVideoHolder;
    private ProgressBar progressBar;

    @Nullable
    private View errorTextView;
    /**
     * Posted 300 ms after a PAUSED event and removed on PLAYING, so a pause that is quickly
     * followed by playing never runs it.
     */
    private Runnable pauseRunnable = new PauseRunnable(this);

    private FeedStateListener videoStateListener = new VideoStateListener(this);
    private Ad playerListener;

    @Override
    public final void a(final PlayerState state, String videoId) {

        logger.b("onStateChanged: " + state, new Object[0]);

        // Events for any video id other than this card's are dropped before the UI is touched.
        if (!videoId.equals(cardData.m.y.c)) {
            return;
        }

        // Computed once so that every state branch below sees the same attachment result.
        boolean isWebViewAttached = isWebViewAttached();

        if (state == PlayerState.ENDED && isWebViewAttached) {
            // Reports the end of playback at the controller's current position. The other
            // reporting paths here use the same pair of calls.
            final StatisticsReporter reporter = feed.P;
            final AdsResponse item = getItem();
            final int position = videoPlayer.n;
            reporter.b.a(AdSession.a(item.m.w.i, position), (String) null, (Ad) null);
            reporter.b.b(item.m.z.o, AdSession.a(item.m.m, position));
        }

        if (state == PlayerState.ENDED && isWebViewAttached) {
            showPlayButton();
        }
        if (state == PlayerState.PAUSED && isWebViewAttached) {
            handler.postDelayed(pauseRunnable, 300);
        }
        if (state == PlayerState.BUFFERING && isWebViewAttached) {
            // When feed.ad is true a spinner is shown. Otherwise buffering is shown as the error
            // text with a play button.
            if (feed.ad) {
                showProgress();
            } else {
                showError();
            }
        }
        if (state == PlayerState.PLAYING && isWebViewAttached) {
            handler.removeCallbacks(pauseRunnable);
            hideProgress();
            hidePlayButton();
            ColorUtils.a(errorTextView, GONE);
            // The poster fades from opaque to transparent so the player shows through. showPoster
            // later resets the alpha to 1.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(posterView, "alpha", 1.0f, 0.0f);
            animator.addListener(new PosterFadeListener(this));
            animator.start();
            hasStartedPlayback = true;
        }
        if (state == PlayerState.ERROR && isWebViewAttached) {
            hideProgress();
            showPoster();
            // The final setPlayButtonDrawable call below sets play_black for ERROR again, so the
            // icon stays the same either way.
            playPauseButton.setImageResource(R.drawable.play_black);
            showPlayButton();
            if (!feed.ad) {
                showError();
            }
        }

        // Runs for every event of this card's video, even when the player view is not attached.
        // ENDED gets play_again and every other state gets play_black.
        setPlayButtonDrawable(state);
    }

    public WebVideoCardView(Context context) {
        super(context);
    }

    public WebVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebVideoCardView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public final void a(AdSession session) {
        super.a(session);

        // These fields and views are used by a(AdsResponse) and u_, so this method must run before
        // them.
        videoPlayer = WebVideoController.a(session.s);
        cardClickListener = session.ae;
        clickListener = new VideoClickListener(this);
        playerListener = new PlayerListener(this);
        // The same listener serves both the whole card and the play/pause button.
        setOnClickListener(clickListener);

        playerContainer = findViewById(R.id.card_video_player);
        playPauseButton = findViewById(R.id.card_play_pause_button);
        playPauseButton.setOnClickListener(clickListener);
        progressBar = findViewById(R.id.video_progress);
        progressBar.setIndeterminateDrawable(new SpinnerDrawable());
        errorTextView = findViewById(R.id.error_text);
    }

    @Override
    public final void a(AdsResponse item) {
        super.a(item);

        posterView = getPhotoView();
        // Fall back to a black poster when the photo is missing or empty
        if (posterView.getDrawable() == null || posterView.getDrawable().getMinimumHeight() <= 0) {
            posterView.setImageDrawable(new ColorDrawable(0xFF000000));
        }
        showPoster();
        // The button icon matches the controller's current state, so a video that already ended
        // shows play_again right away.
        setPlayButtonDrawable(videoPlayer.i);
    }

    @Override
    public final void a(boolean fastTrackEnabled) {

        // When the flag is true, the error is hidden and, if the player view is attached and
        // neither playing nor paused, the spinner shows and autoplay starts. An uninitialised
        // player is prepared first. When the flag is false, the error is shown only for the states
        // before playback begins.
        PlayerState playerState = videoPlayer.i;

        if (fastTrackEnabled) {
            ColorUtils.a(errorTextView, View.GONE);
            if (isWebViewAttached() && playerState != PlayerState.PLAYING && playerState != PlayerState.PAUSED) {
                showProgress();
                if (playerState == PlayerState.NOT_INITIED) {
                    prepareVideo();
                }
                startAutoplay();
            }
        } else {
            if ((playerState == PlayerState.BUFFERING || playerState == PlayerState.CUED || playerState == PlayerState.NOT_STATRED || playerState == PlayerState.NOT_INITIED) && isWebViewAttached()) {
                showError();
            }
        }
    }

    @Override
    protected final void u_() {

        super.u_();

        // Registered here and removed in c(boolean). These two calls must stay paired.
        feed.a(videoStateListener);

        if (canAutoPlay()) {
            // The holder is captured only in this branch, so a card that cannot autoplay never
            // attaches or restores a player view.
            webVideoHolder = videoPlayer.b;
            prepareVideo();
        } else {
            hideProgress();
            showPlayButton();
        }
        showPoster();
        setPlayButtonDrawable(videoPlayer.i);

        final ViewTreeObserver viewTreeObserver = scrollListener.c.getViewTreeObserver();
        // addOnScrollChangedListener throws on an observer that is no longer alive, so the call is
        // guarded.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnScrollChangedListener(scrollListener);
        }
        scrollListener.a = false;
        scrollListener.b = false;
    }

    @Override
    public final void c_() {

        // The player view is taken out before the flags are reset and before super.c_ runs.
        if (isWebViewAttached()) {
            restorePlayer();
        }

        hideProgress();
        showPlayButton();
        hasStartedPlayback = false;
        isPlaybackStarted = false;

        super.c_();
    }

    @Override
    protected final void c(boolean flag) {

        super.c(flag);
        // Detaches the player, then undoes the registrations made in u_ and reattachWebView.
        if (isWebViewAttached()) {
            restorePlayer();
        }

        hideProgress();
        showPlayButton();
        feed.b(videoStateListener);
        videoPlayer.b(this);
        feed.e(this);

        scrollListener.a();
    }

    /**
     * Pauses and reports, then takes the player view out of this container and removes
     * playerListener. It does nothing when there is no holder or when the view sits elsewhere.
     */
    private void restorePlayer() {
        if (webVideoHolder != null) {
            if (!isWebViewAttached()) {
                return;
            }
            pauseAndReport();
            final View view = webVideoHolder.a();
            playerContainer.removeView(view);
            videoPlayer.f();
            videoPlayer.d(playerListener);
            feed.e(this);
            playPauseButton.setVisibility(VISIBLE);
            setPlayButtonDrawable(videoPlayer.i);
        }
    }

    private void showPoster() {
        posterView.setAlpha(1.0f);
        posterView.setVisibility(VISIBLE);
    }

    private void showProgress() {
        progressBar.setVisibility(VISIBLE);
        // A ProgressRunnable is scheduled 200 ms later, in addition to making the spinner visible.
        postDelayed(new ProgressRunnable(this), 200);
    }

    private void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    private void showPlayButton() {
        playPauseButton.setVisibility(VISIBLE);
    }

    private void hidePlayButton() {
        playPauseButton.setVisibility(GONE);
    }

    private void showError() {
        ColorUtils.a(errorTextView, View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.play_black);
        showPlayButton();
        hideProgress();
    }

    private void prepareVideo() {
        // Passes this card's video fields from cardData.m.y to the controller and then calls c().
        videoPlayer.a(cardData.m.y.d);
        videoPlayer.a(cardData.m.y.b, cardData.m.y.a, cardData.m.y.c);
        videoPlayer.c();
    }

    private void startAutoplay() {
        // Autoplay always starts at position 0, so the start statistics are sent with position 0.
        videoPlayer.a(0);
        videoPlayer.a();
        AdStatistics.a("autoplay", cardData.m.y, "off");
        final StatisticsReporter reporter = feed.P;
        final AdsResponse item = getItem();
        final int position = 0;
        reporter.b.a(AdSession.a(item.m.w.j, position), (String) null, (Ad) null);
        reporter.b.b(item.m.z.p, AdSession.a(item.m.m, position));
    }

    private void setPlayButtonDrawable(PlayerState playerState) {
        logger.b("setPausePlayButtonDrawable: " + playerState, new Object[0]);
        if (playerState == PlayerState.ENDED) {
            playPauseButton.setImageResource(R.drawable.play_again);
        } else {
            playPauseButton.setImageResource(R.drawable.play_black);
        }
    }

    private void pauseAndReport() {
        videoPlayer.b();
        videoPlayer.c();
        AdStatistics.a("autopause", cardData.m.y, "off");

        // The state is read after the pause calls above, and the autopause report is sent only if
        // it still reads PLAYING.
        if (videoPlayer.i == PlayerState.PLAYING) {
            final StatisticsReporter reporter = feed.P;
            final AdsResponse item = getItem();
            final int position = videoPlayer.n;
            StatisticsReporter.a.p("sendAutopauseVideoItemReport: pos " + position);
            reporter.b.a(AdSession.a(item.m.w.k, position), (String) null, (Ad) null);
            reporter.b.b(item.m.z.q, AdSession.a(item.m.m, position));
        }
    }

    private boolean canAutoPlay() {
        // Example: if WebVideoController.d() is true and this card's id differs from the
        // controller's current id, the result is false without checking settings. Otherwise the
        // controller decides, using the global autoplay mode, the card's autoplay flag and
        // cardData.g.
        boolean restricted = WebVideoController.d() && !isCurrentVideo();
        if (!restricted) {
            final AutoPlayMode mode = ZenSettings.K();
            final boolean autoplay = cardData.m.y.e;
            restricted = !videoPlayer.a(getContext(), mode, autoplay, cardData.g);
        }
        return !restricted;
    }

    private boolean isWebViewAttached() {
        boolean webViewAttached = false;
        if (webVideoHolder == null) {
            return false;
        }
        final View view = webVideoHolder.a();
        // Only this card's own container counts. A view whose parent is another card's container,
        // or that has no parent, gives false.
        if (view.getParent() != null && view.getParent() == playerContainer) {
            webViewAttached = true;
        }
        return webViewAttached;
    }

    private boolean isCurrentVideo() {
        // Compares this card's video id with the id the controller holds.
        boolean equal = cardData.m.y.c.equals(videoPlayer.k);
        return equal;
    }

    /**
     * The static accessors below give outside callers access to this card's private fields and
     * helpers.
     */
    public static View.OnClickListener getCardClickListener(WebVideoCardView scrollListener) {
        return scrollListener.cardClickListener;
    }

    public static ViewGroup getPlayerContainer(WebVideoCardView scrollListener) {
        return scrollListener.playerContainer;
    }

    public static ImageView getPosterView(WebVideoCardView scrollListener) {
        return scrollListener.posterView;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static WebVideoController getVideoPlayer(WebVideoCardView scrollListener) {
        return scrollListener.videoPlayer;
    }

    public static void showPlayButton(WebVideoCardView scrollListener) {
        scrollListener.showPlayButton();
    }

    public static void setPlayButtonState(WebVideoCardView scrollListener, PlayerState playerState) {
        scrollListener.setPlayButtonDrawable(playerState);
    }

    public static boolean isWebViewAttached(WebVideoCardView scrollListener) {
        return scrollListener.isWebViewAttached();
    }

    public static boolean setPlaybackStarted(WebVideoCardView scrollListener, boolean b) {
        return scrollListener.isPlaybackStarted = b;
    }

    public static View.OnClickListener getRootClickListener(WebVideoCardView scrollListener) {
        return scrollListener.clickListener;
    }

    public static void hideProgress(WebVideoCardView scrollListener) {
        scrollListener.hideProgress();
    }

    public static boolean isCurrentVideo(WebVideoCardView scrollListener) {
        return scrollListener.isCurrentVideo();
    }

    /**
     * Moves the player view into this card. It first removes the view from any other parent, then
     * adds it, calls e() on the controller, registers playerListener and registers the card with
     * the feed. If the view is already in this card's container, nothing happens.
     */
    public static void reattachWebView(WebVideoCardView scrollListener) {
        if (scrollListener.webVideoHolder != null) {
            if (scrollListener.isWebViewAttached()) {
                return;
            }
            final View view = scrollListener.webVideoHolder.a();
            if (view.getParent() != null && view.getParent() != scrollListener.playerContainer) {
                logger.b("bindWebView removed: " + view.getParent(), new Object[0]);
                final ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }
            // The parent is checked again after removal, so the view is added only once it is
            // free.
            if (view.getParent() == null) {
                scrollListener.playerContainer.addView(view);
                scrollListener.videoPlayer.e();
                scrollListener.videoPlayer.c(scrollListener.playerListener);
                scrollListener.feed.d((Ad) scrollListener);
            }
        }
    }

    public static boolean hasStartedPlayback(WebVideoCardView scrollListener) {
        return scrollListener.hasStartedPlayback;
    }

    public static void showPoster(WebVideoCardView scrollListener) {
        scrollListener.showPoster();
    }

    public static boolean isPlaybackStarted(WebVideoCardView scrollListener) {
        return scrollListener.isPlaybackStarted;
    }

    public static void restorePlayer(WebVideoCardView scrollListener) {
        scrollListener.restorePlayer();
    }

    public static boolean hasAd(WebVideoCardView scrollListener) {
        return scrollListener.feed.ad;
    }

    public static void pauseAndReport(WebVideoCardView scrollListener) {
        scrollListener.pauseAndReport();
    }

    public static boolean canAutoPlay(WebVideoCardView scrollListener) {
        return scrollListener.canAutoPlay();
    }

    public static void hidePlayButton(WebVideoCardView scrollListener) {
        scrollListener.hidePlayButton();
    }

    public static void showProgress(WebVideoCardView scrollListener) {
        scrollListener.showProgress();
    }

    public static void showError(WebVideoCardView scrollListener) {
        scrollListener.showError();
    }

    public static void startAutoplay(WebVideoCardView scrollListener) {
        scrollListener.startAutoplay();
    }
}
