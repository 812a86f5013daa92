package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yandex.zenkit.config.AutoPlayMode;

import zen.PlayerState;

/**
 * The web player (VideoPlayer, the page the video screen plays in) as the feed's web video cards use it: the same one
 * player, under the names the cards call. Its state, position and video are mirrored in i, n and k; b holds its view.
 */
public class WebVideoController extends VideoPlayer {
    public PlayerState i = PlayerState.NOT_INITIED;
    public int n;
    public String k;
    /** The player's view (its page), which a card moves into its own container. */
    public Ad b;

    WebVideoController(Context context) {
        super(context);
    }

    /** The player, made once for the app. */
    public static WebVideoController a(Context context) {
        WebVideoController player = (WebVideoController) getInstance(context);
        // The page's view, made anew when the video screen released it.
        player.b = player.getPlayerView(context);
        return player;
    }

    /** Whether a video holds the player now (plays or loads), so that only that video's card may start by itself. */
    public static boolean d() {
        VideoPlayer player = current();
        if (!(player instanceof WebVideoController)) return false;
        PlayerState state = ((WebVideoController) player).i;
        return state == PlayerState.PLAYING || state == PlayerState.BUFFERING;
    }

    @Override
    protected void changed() {
        i = state;
        n = currentPosition;
        k = videoId;
    }

    public void a(String userAgent) {
        setUserAgent(userAgent);
    }

    public void a(String provider, String playerUrl, String id) {
        load(provider, playerUrl, id);
    }

    public void a() {
        play();
    }

    public void a(int seconds) {
        seekTo(seconds);
    }

    public void b() {
        pause();
    }

    /** Keeps the position, so that playing goes on from there. */
    public void c() {
        suspend();
    }

    /** The view went (back) into a card: the video goes on from the position kept when it left (c). */
    public void e() {
        if (savedPosition >= 0) {
            seekTo(savedPosition);
            savedPosition = -1;
        }
    }

    /** The view left its card: the video stops. */
    public void f() {
        stop();
    }

    public void c(Ad listener) {
        addListener(listener);
    }

    public void d(Ad listener) {
        removeListener(listener);
    }

    public void b(Ad screen) {
        unregister(screen);
    }

    /**
     * Whether a card's video may start by itself: the card's video asks for it, and the setting allows it (always, or on
     * Wi-Fi while on Wi-Fi); a video the user started (userStarted) may start again whatever the setting.
     */
    public boolean a(Context context, AutoPlayMode mode, boolean autoplay, boolean userStarted) {
        if (userStarted) return true;
        if (!autoplay || mode == null || mode == AutoPlayMode.AUTOPLAY_OFF) return false;
        if (mode == AutoPlayMode.AUTOPLAY_ALWAYS) return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
