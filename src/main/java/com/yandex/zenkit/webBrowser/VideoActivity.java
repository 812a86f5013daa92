/*
 * Runs a video player screen with a card panel, feedback buttons and an overlay of playback
 * controls. start() packs a response's title, links, logo, image, like flag, stat links and video
 * ids into Intent extras; onCreate reads them back, binds the views, moves the shared player's
 * view into the container and loads the video. The activity registers itself with the shared
 * VideoPlayer and the AdSession, which call back into onStateChanged, onProgress, onLoadTimeout,
 * onConnectivityChanged and onVideoClick to drive the spinner, error text, placeholder photo and a
 * controls overlay that hides itself three seconds into playback. Public static accessors give the
 * separate listener and callback classes access to private fields and actions. Every lifecycle
 * method after onCreate returns at once when onCreate bailed out early.
 */
package com.yandex.zenkit.webBrowser;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yandex.zenkit.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;

import java.util.Locale;

import androidx.annotation.Nullable;
import unnamed.UrlOpener;
import unnamed.Ad;
import zen.ImageHolder;
import unnamed.AdStatistics;
import unnamed.Logger2;
import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.SpinnerDrawable;
import unnamed.LocaleWrapper;
import unnamed.OrientationListener;
import unnamed.FeedbackMenuClickListener;
import unnamed.FullscreenClickListener;
import unnamed.MoreClickListener;
import unnamed.LessClickListener;
import unnamed.OrientationListenerImpl;
import unnamed.LogoLoadCallback;
import unnamed.PhotoLoadCallback;
import unnamed.BufferingDelayTask;
import unnamed.AlphaAnimatorListener;
import unnamed.HideControlsTask;
import unnamed.TitleClickListener;
import unnamed.DomainClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.PlayPauseTouchListener;
import unnamed.VideoPlayer;

import zen.PlayerState;
import o.SeekBarListener;
import zen.SecondaryVideoActivity;

public class VideoActivity extends Activity
                           implements View.OnClickListener, Ad {

    /**
     * One logger for the class, handed to the helper classes through getLog.
     */
    private static final Logger2 log = Logger2.create("VideoActivity");

    /**
     * Separate handlers let each one be cleared with removeCallbacksAndMessages(null) without
     * cancelling the other's task: this one holds only the pending HideControlsTask.
     */
    private final Handler hideHandler = new Handler();
    /**
     * Holds only the delayed buffering task, and onStateChanged clears it on every state change.
     */
    private final Handler bufferingHandler = new Handler();

    /**
     * Starts true so the first onResume starts playback. pause(), reaching ENDED and the screen
     * being off in onPause set it false. It is saved across recreation.
     */
    private boolean playWhenResumed = true;
    /**
     * Last playback position from onProgress or setPosition. showControls uses it to refresh the
     * seek bar after the overlay was hidden.
     */
    private int position = 0;
    private int orientationMode;  // See ActivityInfo.SCREEN_ORIENTATION_*

    /**
     * Set in onPause when stopTimersOnHide is on and the activity is not finishing. It is used
     * once by the next PAUSED state, which pauses the WebView timers and clears it.
     */
    private boolean timersPausedOnHide = false;

    private FixedAspectRatioFrameLayout fixedLayout;
    private ViewGroup container;

    private ImageView photoView;
    private ImageView domainLogo;
    private ProgressBar progressBar;
    private TextView errorText;
    private TextView durationText;
    private TextView timeText;

    private ImageView playPauseButton;
    private ImageView fullscreenButton;
    private CheckedTextView moreButton;
    private CheckedTextView lessButton;
    private SeekBar seekBar;

    private View controlsView;
    private View cardPanel;
    private View seekPanel;
    private View feedbackMenu;

    /**
     * Current checked states of the more and less buttons, kept apart from the views so onPause
     * and onSaveInstanceState can read them.
     */
    private boolean moreChecked;
    private boolean lessChecked;
    /**
     * Like flag from the launching intent. onPause compares moreChecked against it to decide
     * whether the like state changed.
     */
    private boolean initiallyLiked;
    public boolean fullscreenAllowed;
    /**
     * Set through markOrientationRequested and reset by every onConfigurationChanged, so it
     * affects only the next configuration change.
     */
    private boolean orientationRequested;
    private boolean stopTimersOnHide;

    private ImageHolder photoLoader;
    private ImageHolder logoLoader;
    private String url;

    private Intent openUrlIntent;

    private String videoId;
    private String videoProvider;
    private String videoPlayer;
    private String userAgent;

    private String playStatLink;
    private String playStatEvent;
    private String pauseStatLink;
    private String pauseStatEvent;
    private String eventBulk;

    @Nullable
    private Animator alphaAnimator;

    private PopupWindow popupWindow;
    private VideoPlayer player;

    /**
     * Set when the SDK is not initialized. onCreate then finishes before binding any views, and
     * every later callback returns early because the fields are still null.
     */
    private boolean notInitialized = false;

    /**
     * Built in attachBaseContext from the base context and returned by the getResources override,
     * so all resource lookups go through it.
     */
    private Resources resources;

    @Nullable
    private Ad playerView;

    @Nullable
    private OrientationListener orientationListener;

    /**
     * Decides orientation from the real display size rather than the configuration. For example,
     * 1080x1920 counts as portrait, and a square display goes to the landscape branch because the
     * comparison is strict. Landscape hides the card panel, disables the fixed aspect ratio, and
     * pads the seek panel by 20 dp on both sides and the seek bar by 20 dp at the bottom. Portrait
     * clears all of that padding.
     */
    private void applyOrientationLayout() {
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            fullscreenButton.setImageResource(R.drawable.fullscreen);
            cardPanel.setVisibility(View.VISIBLE);
            fixedLayout.setEnabled(true);
            seekPanel.setPadding(0, 0, 0, 0);
            seekBar.setPadding(0, 0, 0, 0);
        } else {
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            fullscreenButton.setImageResource(R.drawable.not_fullscreen);
            cardPanel.setVisibility(View.GONE);
            fixedLayout.setEnabled(false);
            int padding = AdStatistics.dpToPx(this, 20.0F);
            seekPanel.setPadding(padding, 0, padding, 0);
            seekBar.setPadding(0, 0, 0, padding);
        }
    }

    /**
     * Passes the user agent to the player before asking it to load the video with the provider,
     * player and id from the intent.
     */
    private void loadVideo() {
        player.setUserAgent(userAgent);
        player.load(videoProvider, videoPlayer, videoId);
    }

    /**
     * Besides starting the player, it sets the volume to 100, logs a "play" event and broadcasts
     * the play stat link with the player's current position.
     */
    private void play() {
        playWhenResumed = true;
        player.play();
        player.setVolume(100);

        AdStatistics.logEvent("play", videoProvider, videoId, "on", new Pair[0]);
        sendStats(playStatLink, playStatEvent, eventBulk, player.currentPosition);
    }

    /**
     * Mirrors play(): it clears playWhenResumed so onResume will not restart playback, then logs
     * and broadcasts the pause stats.
     */
    private void pause() {
        playWhenResumed = false;
        player.pause();

        AdStatistics.logEvent("pause", videoProvider, videoId, "on", new Pair[0]);
        sendStats(pauseStatLink, pauseStatEvent, eventBulk, player.currentPosition);
    }

    /**
     * Refreshes the icon and the seek bar from the stored position, because onProgress skips
     * updates while the overlay is hidden. The auto-hide runs only while PLAYING, so paused, ended
     * or failed states keep the controls on screen.
     */
    private void showControls() {
        controlsView.setVisibility(View.VISIBLE);
        updatePlayPauseIcon(player.state);
        updateSeekProgress(position, player.duration);

        if (player.state == PlayerState.PLAYING) {
            scheduleHide();
        }
    }

    private void hideControls() {
        controlsView.setVisibility(View.GONE);
    }

    /**
     * Clearing first makes each call restart the 3000 ms countdown instead of queuing several hide
     * tasks.
     */
    private void scheduleHide() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideControlsTask(this), 3000);
    }

    /**
     * Shows the error text, swaps the spinner back to the play button, and brings up the controls
     * so the user can retry.
     */
    private void showError() {
        errorText.setVisibility(View.VISIBLE);
        hideSpinner();
        showControls();
    }

    /**
     * The spinner and the play button share a spot, so they are always toggled together.
     */
    private void showSpinner() {
        progressBar.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
    }

    /**
     * The progress bar goes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void hideSpinner() {
        progressBar.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    private boolean isControlsVisible() {
        return controlsView.getVisibility() == View.VISIBLE;
    }

    /**
     * True when there is no session at all. Buffering and startup then show a spinner instead of
     * the error text.
     */
    private static boolean isAdsDisabled() {
        return AdSession.getInstance() == null || AdSession.getInstance().adsDisabled;
    }

    /**
     * The static accessors below expose private state and actions to the listener and callback
     * classes, which get this activity as an argument.
     */
    public static int getOrientationMode(VideoActivity activity) {
        return activity.orientationMode;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static int setPosition(VideoActivity activity, int position) {
        activity.position = position;
        return position;
    }

    public static ImageView getPlayPauseButton(VideoActivity activity) {
        return activity.playPauseButton;
    }

    public static SeekBar getSeekBar(VideoActivity activity) {
        return activity.seekBar;
    }

    public static Ad getPlayerView(VideoActivity activity) {
        return activity.playerView;
    }

    public static Logger2 getLog() {
        return log;
    }

    public static VideoPlayer getPlayer(VideoActivity activity) {
        return activity.player;
    }

    /**
     * Always returns null. The next requested configuration change creates a fresh listener
     * because the field is now null.
     */
    public static OrientationListener clearOrientationListener(VideoActivity activity) {
        activity.orientationListener = null;
        return null;
    }

    /**
     * Treats the input as whole seconds. For example, 125 gives 2:05 and 3725 gives 1:02:05. The
     * hour field appears only when it is nonzero. Locale.ENGLISH keeps the digits ASCII whatever
     * the device locale is.
     */
    private static String formatTime(long totalSeconds) {

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
        }
    }

    public static String getUrl(VideoActivity activity) {
        return activity.url;
    }

    public static void start(Context context, AdsResponse response, boolean stopTimersOnHide, Intent openUrlIntent, boolean secondary) {
        // The secondary flag picks SecondaryVideoActivity instead of this class and starts it in a
        // cleared new task.
        Intent intent = new Intent(context, secondary ? SecondaryVideoActivity.class : VideoActivity.class);

        // A non-Activity context has no task to launch into, so NEW_TASK is required. setFlags
        // replaces any flags, and the secondary case then adds its flags on top.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (secondary) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra(Intent.EXTRA_TITLE, response.item.title);
        intent.putExtra("extra_url", response.item.link);
        intent.putExtra("extra_logo", response.getLogo());
        intent.putExtra("extra_image", response.item.image);
        intent.putExtra("extra_domain", response.item.domain);
        intent.putExtra("extra_liked", response.liked);

        intent.putExtra("android.intent.extra.STOP_TIMERS_ON_HIDE", stopTimersOnHide);

        intent.putExtra("android.intent.extra.EXTRA_PLAY_STAT_LINK", response.item.statLinks.playLink);
        intent.putExtra("android.intent.extra.EXTRA_PLAY_STAT_EVENT", response.item.statEvents.playEvent);
        intent.putExtra("android.intent.extra.EXTRA_PAUSE_STAT_LINK", response.item.statLinks.pauseLink);
        intent.putExtra("android.intent.extra.EXTRA_PAUSE_STAT_EVENT", response.item.statEvents.pauseEvent);
        intent.putExtra("android.intent.extra.EXTRA_END_STAT_LINK", response.item.statLinks.endLink);
        intent.putExtra("android.intent.extra.EXTRA_END_STAT_EVENT", response.item.statEvents.endEvent);
        intent.putExtra("android.intent.extra.EXTRA_EVENT_BULK", response.item.eventBulk);

        intent.putExtra("extra_video_id", response.item.videoInfo.id);
        intent.putExtra("extra_video_provider", response.item.videoInfo.provider);
        intent.putExtra("extra_video_player", response.item.videoInfo.player);
        intent.putExtra("extra_user_agent", response.item.videoInfo.userAgent);

        intent.putExtra("android.intent.extra.EXTRA_OPEN_URL_INTENT", openUrlIntent);

        context.startActivity(intent);
    }

    /**
     * Skips null views, so a popup layout without one of the ids still works.
     */
    private void bindClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Builds the popup once and reuses it on later calls. It is anchored to the feedback menu's
     * window at the bottom right, 60 dp above the bottom edge.
     */
    public static void showPopup(VideoActivity activity) {

        if (activity.popupWindow == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View popupView = layoutInflater.inflate(R.layout.activity_item_video_popup, null);
            popupView.setFocusableInTouchMode(true);

            activity.bindClick(popupView.findViewById(R.id.video_open_in_browser));
            activity.bindClick(popupView.findViewById(R.id.video_copy_link));
            activity.bindClick(popupView.findViewById(R.id.video_share));

            // The last argument makes the popup focusable, so it takes key and touch focus while
            // shown.
            activity.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            activity.popupWindow.setBackgroundDrawable(
                new ColorDrawable(
                        activity.getResources().getColor(android.R.color.transparent)
                )
            );
        }

        int offset = AdStatistics.dpToPx(activity, 60.0F);
        activity.popupWindow.showAtLocation(activity.feedbackMenu, Gravity.BOTTOM | Gravity.RIGHT, 0, offset);
    }

    public static void sendLikeAction(VideoActivity activity, int act) {
        activity.sendLikeBroadcast(act);
    }

    /**
     * setPackage keeps the broadcast inside this app. The action code travels in EXTRA_UID.
     */
    private void sendLikeBroadcast(int act) {
        Intent intent = new Intent("zen.web.card.like_dislike");
        intent.setPackage(getPackageName());
        intent.putExtra(Intent.EXTRA_UID, act);
        sendBroadcast(intent);
    }

    public static void updateProgress(VideoActivity activity, int currentPosition, int duration) {
        activity.updateSeekProgress(currentPosition, duration);
    }

    public static void openUrl(VideoActivity activity, String url) {
        activity.openUrlWithIntent(url);
    }

    /**
     * Updates both the views and the fields so onPause and onSaveInstanceState see the new state.
     * Unlike onCreate, it does not check the buttons for null.
     */
    public static void setLikeState(VideoActivity activity, boolean moreChecked, boolean lessChecked) {
        activity.moreButton.setChecked(moreChecked);
        activity.lessButton.setChecked(lessChecked);

        activity.moreChecked = moreChecked;
        activity.lessChecked = lessChecked;
    }

    /**
     * Broadcasts one stat record inside this app's package. The link, event, bulk and position are
     * passed through unchanged.
     */
    private void sendStats(String source, String event, String eventBulk, int position) {
        Intent intent = new Intent("zen.web.video.stats");
        intent.setPackage(getPackageName());
        intent.putExtra("zen.web.video.stats_link", source);
        intent.putExtra("zen.web.video.stats_event", event);
        intent.putExtra("zen.web.video.stats_bulk", eventBulk);
        intent.putExtra("zen.web.video.stats_pos", position);
        sendBroadcast(intent);
    }

    /**
     * ENDED gets a replay icon. Every state other than PLAYING and ENDED shows the play icon.
     */
    private void updatePlayPauseIcon(PlayerState state) {
        if (state == PlayerState.PLAYING) {
            playPauseButton.setImageResource(R.drawable.pause_black);
        } else if (state == PlayerState.ENDED) {
            playPauseButton.setImageResource(R.drawable.play_again);
        } else {
            playPauseButton.setImageResource(R.drawable.play_black);
        }
    }

    /**
     * The assignment expression makes this always return true.
     */
    public static boolean markOrientationRequested(VideoActivity activity) {
        return activity.orientationRequested = true;
    }

    public static ImageView getDomainLogo(VideoActivity activity) {
        return activity.domainLogo;
    }

    public static void playVideo(VideoActivity activity) {
        activity.play();
    }

    public static boolean isMoreChecked(VideoActivity activity) {
        return activity.moreChecked;
    }

    public static ImageView getPhotoView(VideoActivity activity) {
        return activity.photoView;
    }

    public static void hideControlsFrom(VideoActivity activity) {
        activity.hideControls();
    }

    public static boolean isLessChecked(VideoActivity activity) {
        return activity.lessChecked;
    }

    /**
     * Converts the position to a whole percent for the seek bar. For example, 30 of 120 gives 3000
     * / 120 = 25. The multiply by 100 is done in int before the float cast.
     */
    private void updateSeekProgress(int currentPosition, int duration) {
        int progress = (int) ((float) (currentPosition * 100) / duration);

        seekBar.setProgress(progress);
        timeText.setText(formatTime(currentPosition));
        durationText.setText(formatTime(duration));
    }

    public static void pauseVideo(VideoActivity activity) {
        activity.pause();
    }

    public static void showSpinnerFrom(VideoActivity activity) {
        activity.showSpinner();
    }

    public static void loadVideoFrom(VideoActivity activity) {
        activity.loadVideo();
    }

    /**
     * Opens the card URL together with the intent passed in through the EXTRA_OPEN_URL_INTENT
     * extra.
     */
    private void openUrlWithIntent(String url) {
        UrlOpener.open(this, url, openUrlIntent);
    }

    /**
     * Each state change first cancels any pending buffering task and updates the icon, then
     * applies the branch for the new state.
     */
    @Override
    public final void onStateChanged(PlayerState state, String videoId) {
        bufferingHandler.removeCallbacksAndMessages(null);
        updatePlayPauseIcon(state);

        // When playback really starts, the placeholder photo and any old error are removed and the
        // overlay begins its auto-hide countdown.
        if (state == PlayerState.PLAYING) {
            hideSpinner();
            photoView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            scheduleHide();
        }

        // Pins the seek bar at 100 and keeps the controls up. Clearing playWhenResumed stops
        // onResume from replaying a finished video.
        if (state == PlayerState.ENDED) {
            seekBar.setProgress(100);
            showControls();
            playWhenResumed = false;
        }

        if (state == PlayerState.PAUSED) {
            hideSpinner();
            // Timers are stopped once playback has paused after the activity was hidden
            if (timersPausedOnHide) {
                // The player view is cast to WebView here, as in onResume.
                if (playerView != null) {
                    ((WebView) playerView.getView()).pauseTimers();
                }
                timersPausedOnHide = false;
            }
        }

        // With no session, or ads disabled in it, buffering shows a spinner. Otherwise it shows
        // the error text.
        if (state == PlayerState.BUFFERING) {
            if (isAdsDisabled()) {
                showSpinner();
            } else {
                showError();
            }

            // Below Lollipop a follow-up task runs after 200 ms unless another state change
            // cancels it first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bufferingHandler.postDelayed(new BufferingDelayTask(this), 200);
            }
        }

        // On error the player is paused, the placeholder photo returns and the controls stay
        // visible. The error text is added only when ads are not disabled.
        if (state == PlayerState.ERROR) {
            player.pause();
            photoView.setVisibility(View.VISIBLE);
            hideSpinner();
            showControls();
            if (!isAdsDisabled()) {
                showError();
            }
        }

        // The screen is kept on only while the video plays or buffers. Every other state releases
        // the flag.
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public final void onLoadTimeout() {
        // PLAYING hides the photo, so a visible photo here means playback never started. The
        // screen then falls back to paused controls.
        if (photoView.getVisibility() == View.VISIBLE) { //is still not loaded
            player.pause();
            photoView.setVisibility(View.VISIBLE);
            hideSpinner();
            showControls();
        }
    }

    /**
     * When updateProgress is true and the player is neither playing nor paused, it retries: it
     * clears the error, shows the spinner, loads first if the player was never initialized, plays
     * and hides the controls. Otherwise the waiting states show the error.
     */
    @Override
    public final void onConnectivityChanged(boolean updateProgress) {
        PlayerState state = player.state;
        if (updateProgress && state != PlayerState.PLAYING && state != PlayerState.PAUSED) {
            errorText.setVisibility(View.GONE);
            showSpinner();
            if (state == PlayerState.NOT_INITIED) {
                loadVideo();
            }
            player.play();
            hideControls();
        } else if (state == PlayerState.BUFFERING || state == PlayerState.CUED || state == PlayerState.NOT_STATRED ||
                state == PlayerState.NOT_INITIED) {
            showError();
        }
    }

    @Override
    public final void onVideoClick() {
        if (isControlsVisible()) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * The position is always stored, even while the controls are hidden, so showControls can
     * redraw it later. The seekBar check covers an onCreate that returned before binding views.
     */
    @Override
    public final void onProgress(int currentPosition, int duration) {
        this.position = currentPosition;
        if (seekBar != null && isControlsVisible()) {
            updateSeekProgress(currentPosition, duration);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The resources are created before super is called, so the getResources override has them
        // ready for later lookups.
        resources = LocaleWrapper.createResources(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    /**
     * Any click first dismisses the open popup, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (id == R.id.video_open_in_browser) {
            openUrlWithIntent(url);
        } else if (id == R.id.video_copy_link) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the text-only clipboard API and copies the card URL as plain text.
            clipboard.setText(url);
        } else if (id == R.id.video_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.zen_share_msg, url));
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.zen_share)));
        }
    }

    /**
     * The orientation listener is enabled only for a change that follows markOrientationRequested.
     * Any other change disables it. The flag is reset each time, then the layout is reapplied to
     * the new display size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (notInitialized) {
            return;
        }
        if (orientationRequested) {
            if (orientationListener == null) {
                orientationListener = new OrientationListenerImpl(this, this);
            }
            orientationListener.enable();
        } else if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationRequested = false;

        applyOrientationLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialized SDK the activity finishes at once. notInitialized makes the later
        // lifecycle callbacks skip work on views that were never bound.
        if (!Zen.isInitialized()) {
            notInitialized = true;
            finish();
            return;
        }

        setContentView(R.layout.activity_item_video);

        container = (ViewGroup) findViewById(R.id.video_container);
        container.getRootView().setBackgroundColor(Color.BLACK);

        final Intent intent = getIntent();
        stopTimersOnHide = intent.getBooleanExtra("android.intent.extra.STOP_TIMERS_ON_HIDE", false);
        player = VideoPlayer.getInstance(getApplicationContext());

        // The shared player is reset only on a fresh start. On recreation it keeps its state so
        // playback can continue.
        if (savedInstanceState == null) {
            player.reset();
        }

        url = intent.getStringExtra("extra_url");
        videoId = intent.getStringExtra("extra_video_id");
        videoProvider = intent.getStringExtra("extra_video_provider");
        videoPlayer = intent.getStringExtra("extra_video_player");
        userAgent = intent.getStringExtra("extra_user_agent");

        TextView videoTitle = (TextView) findViewById(R.id.card_title);
        if (videoTitle != null && intent != null) {
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            if (!TextUtils.isEmpty(title)) {
                videoTitle.setText(title);
                if (!TextUtils.isEmpty(url)) {
                    videoTitle.setOnClickListener(new TitleClickListener());
                }
            }
        }

        domainLogo = (ImageView) findViewById(R.id.card_domain_logo);
        TextView domainLogoText = (TextView) findViewById(R.id.card_domain_logo_text);
        String logo = intent.getStringExtra("extra_logo");
        // With a logo URL, any bitmap the cache already holds is shown at once and the callback
        // applies later loads. Without one, the domain text replaces the logo image.
        if (domainLogo != null && !TextUtils.isEmpty(logo)) {
            logoLoader = new ImageHolder(false);
            player.logoCache.load(logo, logoLoader, null);
            domainLogo.setImageBitmap(logoLoader.getBitmap());
            if (domainLogoText != null) {
                domainLogoText.setVisibility(View.INVISIBLE);
            }
            logoLoader.addListener(logoCallback);
        } else {
            String host = intent.getStringExtra("extra_domain");
            if (domainLogoText != null && !TextUtils.isEmpty(host)) {
                domainLogoText.setText(host);
                domainLogoText.setVisibility(View.VISIBLE);
                if (domainLogo != null) {
                    domainLogo.setVisibility(View.INVISIBLE);
                }
            }
        }

        View domainBlock = findViewById(R.id.domain_block);
        if (domainBlock != null) {
            domainBlock.setOnClickListener(new DomainClickListener(this));
        }

        // Black fills the placeholder until the cached image is available, which is then shown now
        // or through photoCallback.
        photoView = (ImageView) findViewById(R.id.card_photo);
        photoView.setImageDrawable(new ColorDrawable(Color.BLACK));
        String imageUrl = intent.getStringExtra("extra_image");
        photoLoader = new ImageHolder(false);
        player.imageCache.load(imageUrl, photoLoader, null);
        Bitmap bitmap = photoLoader.getBitmap();
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        }
        photoLoader.addListener(photoCallback);

        playStatLink = intent.getStringExtra("android.intent.extra.EXTRA_PLAY_STAT_LINK");
        playStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_PLAY_STAT_EVENT");
        pauseStatLink = intent.getStringExtra("android.intent.extra.EXTRA_PAUSE_STAT_LINK");
        pauseStatEvent = intent.getStringExtra("android.intent.extra.EXTRA_PAUSE_STAT_EVENT");

        intent.getStringExtra("android.intent.extra.EXTRA_END_STAT_LINK");
        intent.getStringExtra("android.intent.extra.EXTRA_END_STAT_EVENT");
        eventBulk = intent.getStringExtra("android.intent.extra.EXTRA_EVENT_BULK");

        openUrlIntent = intent.getParcelableExtra("android.intent.extra.EXTRA_OPEN_URL_INTENT");

        progressBar = (ProgressBar) findViewById(R.id.video_progress);
        progressBar.setIndeterminateDrawable(new SpinnerDrawable());

        controlsView = findViewById(R.id.video_controls);
        controlsView.setVisibility(View.GONE);

        timeText = (TextView) findViewById(R.id.video_time);
        durationText = (TextView) findViewById(R.id.video_duration);

        playPauseButton = (ImageView) controlsView.findViewById(R.id.video_play_pause_button);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        playPauseButton.setOnTouchListener(new PlayPauseTouchListener());

        seekBar = (SeekBar) findViewById(R.id.video_seek);
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.setPadding(0, 0, 0, 0);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        fullscreenButton = (ImageView) findViewById(R.id.video_fullscreen);
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        playerView = player.getPlayerView(this);
        // finish() does not stop onCreate, so the code below checks playerView for null before
        // each use.
        if (playerView == null) {
            finish();
        }

        // The like flag seeds moreChecked. lessChecked starts false.
        initiallyLiked = intent.getBooleanExtra("extra_liked", false);
        moreChecked = initiallyLiked;

        moreButton = (CheckedTextView) findViewById(R.id.card_feedback_more);
        if (moreButton != null) {
            moreButton.setChecked(moreChecked);
            moreButton.setOnClickListener(new MoreClickListener(this));
        }

        lessButton = (CheckedTextView) findViewById(R.id.card_feedback_less);
        if (lessButton != null) {
            lessButton.setOnClickListener(new LessClickListener(this));
        }

        cardPanel = findViewById(R.id.card_panel);
        fixedLayout = (FixedAspectRatioFrameLayout) findViewById(R.id.fixed_layout);
        seekPanel = findViewById(R.id.seek_panel);
        errorText = (TextView) findViewById(R.id.error_text);

        feedbackMenu = findViewById(R.id.card_feedback_menu);
        if (feedbackMenu != null) {
            feedbackMenu.setOnClickListener(new FeedbackMenuClickListener(this));
        }

        // Saved button and resume flags override the intent values after recreation.
        if (savedInstanceState != null) {
            moreChecked = savedInstanceState.getBoolean("buttonMore");
            lessChecked = savedInstanceState.getBoolean("buttonLess");
            playWhenResumed = savedInstanceState.getBoolean("playWhenActivityResumed");
            if (moreButton != null) {
                moreButton.setChecked(moreChecked);
            }
            if (lessButton != null) {
                lessButton.setChecked(lessChecked);
            }
        }

        if (playerView != null) {
            // Fades the player view in from transparent to opaque.
            alphaAnimator = ObjectAnimator.ofFloat(playerView.getView(), "alpha", 0f, 1f);
            alphaAnimator.addListener(new AlphaAnimatorListener(this));
            alphaAnimator.start();
        }

        applyOrientationLayout();

        // Registers with the player and the session. onDestroy undoes each registration in the
        // same order.
        player.register(this);
        player.addListener(this);
        player.observerGroup.add(this);
        player.listenerGroup.add(this);
        if (AdSession.getInstance() != null) {
            AdSession.getInstance().addListener(this);
        }

        if (playerView != null) {
            final View view = playerView.getView();
            // A view that still has a parent, such as one left by a previous instance, is detached
            // before re-adding. A view without a parent has not played yet, so the placeholder
            // photo is shown.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            } else {
                photoView.setVisibility(View.VISIBLE);
            }
            container.addView(view);
        }

        // Loading comes last, after every listener is registered, so early state callbacks reach
        // this activity.
        loadVideo();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released only on a real exit. During a configuration change
        // its view is left for the new instance to reparent.
        super.onDestroy();
        if (notInitialized) {
            return;
        }
        if (playerView != null && !isChangingConfigurations()) {
            Intent intent = new Intent("zen.web.video.stats_end");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

            container.removeView(playerView.getView());
            player.stop();
            player.release();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        player.unregister(this);
        player.removeListener(this);
        player.observerGroup.remove(this);
        player.listenerGroup.remove(this);

        if (AdSession.getInstance() != null) {
            AdSession.getInstance().removeListener(this);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notInitialized) {
            return;
        }
        // Pausing here also clears playWhenResumed; the screen and pending play checks below
        // decide what onResume will do.
        pause();
        player.suspend();

        AudioManager am = player.audioManager;
        am.abandonAudioFocus(player.audioFocusListener);
        player.hasAudioFocus = false;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // isScreenOn is used below Lollipop and isInteractive from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isScreenOn = pm.isScreenOn();
        } else {
            isScreenOn = pm.isInteractive();
        }

        // With the screen off, playback will not restart on resume, and the controls stay up.
        if (!isScreenOn) {
            playWhenResumed = false;
            showControls();
        }

        if (!isFinishing() && stopTimersOnHide) {
            timersPausedOnHide = true;
        }

        // lessChecked takes priority. Otherwise a code is sent only when moreChecked differs from
        // the intent's like flag. For example, initiallyLiked true with moreChecked now false
        // sends 15, and with no change nothing is broadcast.
        int action;
        if (lessChecked) {
            action = 16;
        } else if (moreChecked != initiallyLiked) {
            action = moreChecked ? 14 : 15;
        } else {
            return;
        }

        sendLikeBroadcast(action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notInitialized) {
            return;
        }
        // Undoes any earlier pauseTimers call made after hiding.
        if (playerView != null) {
            ((WebView) playerView.getView()).resumeTimers();
        }
        // -1 means no saved position. The seek runs only when playback will resume, and the
        // sentinel is reset so it is used once.
        if (player.savedPosition != -1 && playWhenResumed) {
            player.seekTo(player.savedPosition);
            player.savedPosition = -1;
        }
        if (playWhenResumed) {
            play();
        }
        updatePlayPauseIcon(player.state);
    }

    /**
     * Saves the same three flags that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("buttonMore", moreChecked);
        outState.putBoolean("buttonLess", lessChecked);
        outState.putBoolean("playWhenActivityResumed", playWhenResumed);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (notInitialized) {
            return;
        }

        // Waiting states, or a pause that should resume, show the placeholder photo plus a
        // spinner, or the error and controls when ads are not disabled.
        PlayerState state = player.state;
        if (state == PlayerState.BUFFERING || state == PlayerState.CUED || state == PlayerState.NOT_STATRED ||
                state == PlayerState.NOT_INITIED || (state == PlayerState.PAUSED && playWhenResumed)) {
            photoView.setVisibility(View.VISIBLE);
            if (isAdsDisabled()) {
                showSpinner();
            } else {
                showError();
                showControls();
            }
        }
    }

    /**
     * These field initializers run during construction, before onCreate, so the callbacks exist
     * when onCreate adds them to the image holders.
     */
    private Ad logoCallback = new LogoLoadCallback(this);
    private Ad photoCallback = new PhotoLoadCallback(this);
}
