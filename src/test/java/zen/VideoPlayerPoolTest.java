package zen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.VideoPlayer;

/** The feed's video players: two at most, a given-back one kept for its video until its delay ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPoolTest {
    /** A card as the pool sees it: it counts the times it is told a player came free (and then asks for its video). */
    static final class Card implements VideoPlayerListener {
        int freed;
        String wants;

        @Override public void onPlayerChanged(VideoPlayer player) { }
        @Override public boolean onError(Exception error) { return true; }
        @Override public void onPrepared(VideoPlayer player) { }
        @Override public void onAvailabilityChanged(boolean available) {
            freed++;
            if (wants != null) VideoPlayerPool.obtain(wants, this, wants + ".mp4");
        }
        @Override public void onFirstFrame(VideoPlayer player) { }
        @Override public void onProgress(int progress) { }
        @Override public void onBuffering(boolean buffering) { }
        @Override public void onStopped(boolean completed) { }
    }

    /** The pool is process-wide: players of earlier tests go, and this test's go after it. */
    @Before
    @After
    public void emptyThePool() throws Exception {
        java.lang.reflect.Field players = VideoPlayerPool.class.getDeclaredField("players");
        players.setAccessible(true);
        ((java.util.List<?>) players.get(null)).clear();
    }

    @Test
    public void aThirdVideoWaitsForAPlayerAndAGivenBackOneIsKeptForItsVideoUntilItsDelayEnds() {
        String a = "https://video.example.test/pool-a";
        String b = "https://video.example.test/pool-b";
        String c = "https://video.example.test/pool-c";
        Card one = new Card();
        Card two = new Card();
        Card three = new Card();
        VideoPlayer first = VideoPlayerPool.obtain(a, one, a + ".mp4");
        VideoPlayer second = VideoPlayerPool.obtain(b, two, b + ".mp4");
        assertNotNull(first);
        assertNotNull(second);
        assertNotSame(first, second);
        // Finding only: a video no player holds, or one another card has, gives none.
        assertNull(VideoPlayerPool.obtain(c, three));
        assertNull(VideoPlayerPool.obtain(a, three));
        assertNull(VideoPlayerPool.obtain(c, three, c + ".mp4"));

        first.release(one, 5000);
        assertEquals(1, three.freed);
        // The card coming back within the delay finds its player again.
        assertSame(first, VideoPlayerPool.obtain(a, one));
        first.release(one, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(VideoPlayerPool.obtain(a, one));

        VideoPlayer third = VideoPlayerPool.obtain(c, three, c + ".mp4");
        assertNotNull(third);
        assertSame(three, third.getOwner());
        assertEquals(c + ".mp4", third.getSource());
    }

    /** Two cards wait: the first told takes the freed player, the other is told when the next one comes free. */
    @Test
    public void aCardStillWaitingIsToldWhenTheNextPlayerComesFree() {
        Card one = new Card();
        Card two = new Card();
        Card three = new Card();
        Card four = new Card();
        three.wants = "https://video.example.test/wait-c";
        four.wants = "https://video.example.test/wait-d";
        VideoPlayer first = VideoPlayerPool.obtain("https://video.example.test/wait-a", one, "a.mp4");
        VideoPlayer second = VideoPlayerPool.obtain("https://video.example.test/wait-b", two, "b.mp4");
        assertNull(VideoPlayerPool.obtain(three.wants, three, three.wants + ".mp4"));
        assertNull(VideoPlayerPool.obtain(four.wants, four, four.wants + ".mp4"));

        first.release(one, 5000);
        assertEquals(1, three.freed + four.freed);
        second.release(two, 5000);
        assertEquals(1, three.freed);
        assertEquals(1, four.freed);
    }
}
