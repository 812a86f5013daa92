package zen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.VideoPlayer;

/**
 * The feed's native video players, at most MAX_PLAYERS at once. A player is kept under its video's address: given
 * back (VideoPlayer.release), it stays prepared for a while, so that the card that comes back to the video goes on
 * from where it was; a card that wants another video takes a free player over, or waits until one comes free.
 */
public final class VideoPlayerPool {
    static final int MAX_PLAYERS = 2;
    private static final List<VideoPlayer> players = new ArrayList<>();
    /** Cards refused a player: told when one comes free (held weakly: a card gone from the feed is not kept). */
    private static final Set<VideoPlayerListener> waiting = Collections.newSetFromMap(new WeakHashMap<>());

    private VideoPlayerPool() {
    }

    /** The player that holds this video, if it is there and no other card has it; null otherwise. */
    public static VideoPlayer obtain(String url, VideoPlayerListener listener) {
        if (url == null) return null;
        for (VideoPlayer player : players) {
            if (url.equals(player.url) && (player.getOwner() == null || player.getOwner() == listener)) {
                player.take(listener, player.getSource());
                return player;
            }
        }
        return null;
    }

    /** The player for this video: the one that holds it, a new one, or a free one taken over for it; null while
     *  every player is with another card (the card is told when one comes free). */
    public static VideoPlayer obtain(String url, VideoPlayerListener listener, String source) {
        if (url == null || source == null) return null;
        VideoPlayer player = obtain(url, listener);
        if (player != null) return player;
        for (VideoPlayer held : players) {
            if (url.equals(held.url)) {
                // Another card plays this video.
                waiting.add(listener);
                return null;
            }
        }
        if (players.size() < MAX_PLAYERS) {
            player = new VideoPlayer(url);
            players.add(player);
        } else {
            for (VideoPlayer free : players) {
                if (free.getOwner() == null) {
                    player = free;
                    break;
                }
            }
            if (player == null) {
                waiting.add(listener);
                return null;
            }
            player.url = url;
        }
        waiting.remove(listener);
        player.take(listener, source);
        return player;
    }

    /** A player was given back: the cards waiting may try again. */
    public static void onReleased(VideoPlayer player) {
        List<VideoPlayerListener> told = new ArrayList<>(waiting);
        for (VideoPlayerListener listener : told) {
            if (player.getOwner() == null) {
                waiting.remove(listener);
                listener.onAvailabilityChanged(true);
            }
        }
    }

    /** A given-back player was let go for good. */
    public static void onDestroyed(VideoPlayer player) {
        players.remove(player);
        onReleased(player);
    }
}
