package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import zen.ImageCache;
import zen.PlayerState;

/**
 * The feed's process-wide video player. The video plays in a web page (the provider's player page, given by the
 * card as "player"), loaded into one WebView that outlives a screen's re-creation. The page is driven through
 * `window.zenPlayer` (play, pause, seek, volume, stop) and reports back through the `ZenVideoPlayer` bridge:
 * state changes, progress (seconds), taps on the video and network loss/return.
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
