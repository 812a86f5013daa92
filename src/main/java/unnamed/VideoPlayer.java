package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import zen.ImageCache;
import zen.PlayerState;
import zen.VideoPlayerListener;
import zen.VideoPlayerPool;

/**
 * The feed's process-wide video player. The video plays in a web page (the provider's player page, given by the
 * card as "player"), loaded into one WebView that outlives a screen's re-creation. The page is driven through
 * `window.zenPlayer` (play, pause, seek, volume, stop) and reports back through the `ZenVideoPlayer` bridge:
 * state changes, progress (seconds), taps on the video and network loss/return.
 * <p>
 * The native form (the feed's video cards, made by VideoPlayerPool) plays a video stream with a MediaPlayer onto a
 * TextureView that the holding card puts in its video container, and tells the holder (a VideoPlayerListener).
 */
public class VideoPlayer {
    static final String BRIDGE = "ZenVideoPlayer";
    /** A video that has not started playing this long after load counts as timed out. */
    static final long LOAD_TIMEOUT_MS = 15000;

    private static VideoPlayer instance;
    /** The video whose page is loaded (null: none). */
    protected String videoId;

    public final ImageCache logoCache = new ImageCache(1 << 20);
    public final ImageCache imageCache = new ImageCache(8 << 20);
    public final AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public boolean hasAudioFocus;

    public PlayerState state = PlayerState.NOT_INITIED;
    public int currentPosition;
    public int duration;
    /** Position to seek to when playback resumes, or -1. */
    public int savedPosition = -1;

    /** Told of network loss and return. */
    public final Set<Ad> observerGroup = new LinkedHashSet<>();
    /** Told of taps on the video. */
    public final Set<Ad> listenerGroup = new LinkedHashSet<>();
    private final List<Ad> listeners = new ArrayList<>();
    private Ad screen;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable loadTimeout = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.PLAYING && screen != null) screen.onLoadTimeout();
        }
    };
    private WebView webView;
    private String userAgent;

    protected VideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    hasAudioFocus = false;
                    pause();
                }
            }
        };
    }

    /** A native player for the video at this address (VideoPlayerPool makes them). */
    public VideoPlayer(String url) {
        this.context = null;
        audioManager = null;
        audioFocusListener = null;
        this.url = url;
    }

    public static synchronized VideoPlayer getInstance(Context context) {
        // The one player is also the feed cards' web player (WebVideoController), which plays in their own container.
        if (instance == null) instance = new WebVideoController(context);
        return instance;
    }

    /** The player if made, else null. */
    static synchronized VideoPlayer current() {
        return instance;
    }

    /** A fresh start: no state, no position. */
    public void reset() {
        main.removeCallbacks(loadTimeout);
        state = PlayerState.NOT_INITIED;
        currentPosition = 0;
        duration = 0;
        savedPosition = -1;
        videoId = null;
        changed();
    }

    /** The player's page view, made once; null when no WebView can be made on this device. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public Ad getPlayerView(Context activity) {
        if (webView == null) {
            try {
                webView = new WebView(context);
            } catch (RuntimeException e) {
                return null;
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.addJavascriptInterface(new Bridge(), BRIDGE);
            if (!TextUtils.isEmpty(userAgent)) webView.getSettings().setUserAgentString(userAgent);
        }
        final View view = webView;
        return new Ad() {
            @Override
            public View getView() {
                return view;
            }
        };
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        if (webView != null && !TextUtils.isEmpty(userAgent)) webView.getSettings().setUserAgentString(userAgent);
    }

    /** Opens the provider's player page for the video; nothing to load without a page or an id. */
    public void load(String provider, String playerUrl, String id) {
        if (webView == null || TextUtils.isEmpty(playerUrl) || TextUtils.isEmpty(id)) {
            setState(PlayerState.ERROR);
            return;
        }
        videoId = id;
        changed();
        Uri.Builder uri = Uri.parse(playerUrl).buildUpon().appendQueryParameter("id", id);
        if (!TextUtils.isEmpty(provider)) uri.appendQueryParameter("provider", provider);
        webView.loadUrl(uri.build().toString());
        setState(PlayerState.NOT_STATRED);
        main.removeCallbacks(loadTimeout);
        main.postDelayed(loadTimeout, LOAD_TIMEOUT_MS);
    }

    public void play() {
        if (!hasAudioFocus) {
            hasAudioFocus = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        call("play()");
    }

    public void pause() {
        if (mediaPlayer != null) {
            main.removeCallbacks(playLimit);
            main.removeCallbacks(progressTick);
            if (isPlaying()) mediaPlayer.pause();
            report();
            return;
        }
        call("pause()");
    }

    public void seekTo(int seconds) {
        call("seek(" + seconds + ")");
    }

    public void setVolume(int volume) {
        call("volume(" + volume + ")");
    }

    /** Keeps the position so that playback goes on from there when the screen comes back. */
    public void suspend() {
        savedPosition = currentPosition;
    }

    public void stop() {
        main.removeCallbacks(loadTimeout);
        call("stop()");
        setState(PlayerState.NOT_STATRED);
    }

    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE);
            webView.destroy();
            webView = null;
        }
        if (hasAudioFocus) audioManager.abandonAudioFocus(audioFocusListener);
        hasAudioFocus = false;
        reset();
    }

    /** The screen that is told of a load time-out. */
    public void register(Ad screen) {
        this.screen = screen;
    }

    public void unregister(Ad screen) {
        if (this.screen == screen) this.screen = null;
    }

    public void addListener(Ad listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Ad listener) {
        listeners.remove(listener);
    }

    /** The state, position or video changed (a subclass that mirrors them takes them over). */
    protected void changed() {
    }

    private void call(String command) {
        if (webView != null) webView.evaluateJavascript("window.zenPlayer && window.zenPlayer." + command, null);
    }

    void setState(PlayerState value) {
        state = value;
        changed();
        if (value == PlayerState.PLAYING) main.removeCallbacks(loadTimeout);
        for (Ad listener : new ArrayList<>(listeners)) listener.onStateChanged(value, videoId);
    }

    // ---- the native form ----------------------------------------------------------------------------------------

    /** play flags: go on from where the video stands (else from its start); start again at the end. */
    public static final int PLAY_FROM_POSITION = 1;
    public static final int PLAY_LOOP = 4;
    static final long PROGRESS_MS = 500;

    /** The video's address, the key the pool keeps the player under. */
    public String url;
    private String source;
    private VideoPlayerListener owner;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private boolean preparing;
    private boolean prepared;
    private boolean completed;
    private boolean hasFrame;
    private float volume = 1f;
    private float aspectRatio;
    /** Playing stops by itself when its time is up (play's limit). */
    private final Runnable playLimit = () -> {
        pause();
        if (owner != null) owner.onStopped(false);
    };
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            int total = mediaPlayer.getDuration();
            if (owner != null && total > 0) owner.onProgress((int) (mediaPlayer.getCurrentPosition() * 100L / total));
            main.postDelayed(this, PROGRESS_MS);
        }
    };
    /** A given-back player not taken again in time: its media player and view go. */
    private final Runnable destroy = () -> {
        tearDown();
        detachView();
        VideoPlayerPool.onDestroyed(this);
    };

    public VideoPlayerListener getOwner() {
        return owner;
    }

    public String getSource() {
        return source;
    }

    /** The pool hands the player to a card, for this stream (another stream than it held: it starts anew). */
    public void take(VideoPlayerListener listener, String stream) {
        main.removeCallbacks(destroy);
        if (!TextUtils.equals(stream, source)) {
            tearDown();
            source = stream;
        }
        owner = listener;
    }

    /** The player's view, put into the container (taken out of where it was); it shows once a frame is there. */
    public TextureView attachTo(ViewGroup container, android.widget.FrameLayout.LayoutParams params) {
        if (textureView == null || textureView.getContext() != container.getContext()) {
            detachView();
            textureView = new TextureView(container.getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (mediaPlayer != null) mediaPlayer.setSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) mediaPlayer.setSurface(null);
                    if (surface != null) surface.release();
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                    if (!hasFrame) onFirstFrame();
                }
            });
        }
        if (textureView.getParent() != container) {
            if (textureView.getParent() != null) ((ViewGroup) textureView.getParent()).removeView(textureView);
            container.addView(textureView, params);
        }
        textureView.setAlpha(hasFrame ? 1f : 0f);
        return textureView;
    }

    /** Loads the stream (once); the holder hears onPrepared. */
    public void prepare() {
        if (prepared || preparing || source == null) return;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                preparing = false;
                prepared = true;
                if (mp.getVideoHeight() > 0) aspectRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                report();
                if (owner != null) owner.onPrepared(this);
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (height > 0) aspectRatio = width / (float) height;
                report();
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    onFirstFrame();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (owner != null) owner.onBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mp.isLooping()) return;
                completed = true;
                main.removeCallbacks(playLimit);
                main.removeCallbacks(progressTick);
                report();
                if (owner != null) owner.onStopped(true);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                fail(new java.io.IOException("video error " + what + "/" + extra + ": " + source));
                return true;
            });
        }
        try {
            mediaPlayer.setDataSource(source);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(volume, volume);
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (java.io.IOException | RuntimeException e) {
            fail(e);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) return state == PlayerState.PLAYING;
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    /** A frame of the video is on the view (it shows something better than the poster). */
    public boolean hasVideoFrame() {
        return hasFrame;
    }

    public void showFrame() {
        if (textureView != null && hasFrame) textureView.setAlpha(1f);
    }

    /** Width over height of the video (0 until known). */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /** The position in milliseconds. */
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setVolume(float value) {
        volume = value;
        if (mediaPlayer != null) mediaPlayer.setVolume(value, value);
    }

    /** Plays the prepared video (flags PLAY_FROM_POSITION, PLAY_LOOP) for at most limitMs. */
    public void play(int flags, int limitMs) {
        if (mediaPlayer == null || !prepared) return;
        mediaPlayer.setLooping((flags & PLAY_LOOP) != 0);
        if (completed || (flags & PLAY_FROM_POSITION) == 0) mediaPlayer.seekTo(0);
        completed = false;
        mediaPlayer.start();
        main.removeCallbacks(playLimit);
        main.postDelayed(playLimit, limitMs);
        main.removeCallbacks(progressTick);
        main.post(progressTick);
        report();
    }

    /** The card gives the player back: it pauses and stays for the pool for delayMs, then goes. */
    public void release(VideoPlayerListener listener, int delayMs) {
        if (owner != listener) return;
        pause();
        owner = null;
        main.removeCallbacks(destroy);
        main.postDelayed(destroy, delayMs);
        VideoPlayerPool.onReleased(this);
    }

    /** What the player is at, for the card's on-screen log. */
    public String getDebugInfo() {
        String at = completed ? "ended" : isPlaying() ? "playing" : prepared ? "paused" : preparing ? "preparing" : "idle";
        int width = mediaPlayer != null && prepared ? mediaPlayer.getVideoWidth() : 0;
        int height = mediaPlayer != null && prepared ? mediaPlayer.getVideoHeight() : 0;
        int total = mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
        return source + " " + width + "x" + height + " " + at + " " + getCurrentPosition() + "/" + total + " ms";
    }

    private void onFirstFrame() {
        hasFrame = true;
        if (textureView != null) textureView.setAlpha(1f);
        if (owner != null) owner.onFirstFrame(this);
    }

    private void report() {
        if (owner != null) owner.onPlayerChanged(this);
    }

    private void fail(Exception error) {
        tearDown();
        if (owner == null || !owner.onError(error)) zen.IceboardHost.logger.d("video failed: " + error);
    }

    /** The media player goes (the view stays with its card). */
    private void tearDown() {
        main.removeCallbacks(playLimit);
        main.removeCallbacks(progressTick);
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        preparing = false;
        prepared = false;
        completed = false;
        hasFrame = false;
        aspectRatio = 0;
    }

    private void detachView() {
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    /** What the player page calls (on a page thread; handed to the main thread). */
    final class Bridge {
        @JavascriptInterface
        public void onState(final String name) {
            main.post(() -> {
                try {
                    setState(PlayerState.valueOf(name));
                } catch (IllegalArgumentException unknown) {
                    setState(PlayerState.ERROR);
                }
            });
        }

        @JavascriptInterface
        public void onProgress(final int position, final int total) {
            main.post(() -> {
                currentPosition = position;
                duration = total;
                changed();
                for (Ad listener : new ArrayList<>(listeners)) listener.onProgress(position, total);
            });
        }

        @JavascriptInterface
        public void onClick() {
            main.post(() -> {
                for (Ad listener : new ArrayList<>(listenerGroup)) listener.onVideoClick();
            });
        }

        @JavascriptInterface
        public void onNetwork(final boolean connected) {
            main.post(() -> {
                for (Ad observer : new ArrayList<>(observerGroup)) observer.onConnectivityChanged(connected);
            });
        }
    }
}
