/*
 * Runs the user and game services against a local HTTP server whose address and the session token
 * "tok-1" are written to the app's preferences in setUp, before HttpUtil.init and before any
 * service call. The server records each request's path and token header in asked and answers by
 * path; the service callbacks record what they receive in heard. Each test issues one call, then
 * waitFor pumps the main looper until that answer lands, and finally compares both lists, so they
 * check the results and also which requests went out and in what order.
 */
package sg.torneto.common.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.LoopbackJsonServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sg.torneto.common.network.api.bean.DiamondGoldRate;
import sg.torneto.common.network.api.bean.SdkCoinSet;
import sg.torneto.common.network.api.bean.SdkGameInfoBean;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.common.service.game.ISdkUserServerCallback;
import sg.torneto.common.service.game.SdkBaseGameServiceCallback;
import sg.torneto.common.service.game.SdkGameServiceImpl;
import sg.torneto.common.service.user.SdkUserServiceImpl;

/**
 * The games SDK's user and game services (nothing in the tree calls them: the test calls them as the games pages would)
 * against a loopback server standing in for the games server, with the user's session token from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    /**
     * Filled by the service callbacks and read by waitFor, so every access takes this list's own
     * lock.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Written from the HTTP server's request threads while the test thread may read it, hence the
     * lock in handle.
     */
    private final List<String> asked = new ArrayList<>();
    private final GamesServer server = new GamesServer();

    private final class GamesServer extends LoopbackJsonServer {
        @Override
        protected void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            synchronized (asked) {
                asked.add(path + " " + ex.getRequestHeaders().getFirst("token"));
            }
            // Any path not listed falls to the default state -1, which is how /user/rate and
            // /game/fight are made to fail.
            switch (path) {
                case "/user/payChannel":
                    reply(ex, 200, "{\"stateCode\":1,\"resultInfo\":\"ch-7\"}");
                    break;
                case "/user/exchange":
                    // The exchange succeeds only when the payChannelId header carries the "ch-7"
                    // returned by /user/payChannel, so a passing exchange shows the service
                    // fetched the channel first and forwarded it.
                    boolean known = "ch-7".equals(ex.getRequestHeaders().getFirst("payChannelId"));
                    reply(ex, 200, known ? "{\"stateCode\":1,\"resultInfo\":\"tx-1\"}" : "{\"stateCode\":5}");
                    break;
                case "/user/coin":
                    // resultInfo is itself a JSON string, so the service has to parse twice to get
                    // GOLD with name "Gold" and balance 120.
                    reply(ex, 200, "{\"stateCode\":1,\"resultInfo\":\"{\\\"GOLD\\\":{\\\"name\\\":\\\"Gold\\\",\\\"balance\\\":120}}\"}");
                    break;
                default:
                    reply(ex, 200, "{\"stateCode\":-1}");
            }
        }

        String begin() throws IOException {
            return start("/");
        }
    }

    @Before
    public void setUp() throws IOException {
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("tga_server_url", server.begin())
                .putString("tga_access_token", "tok-1")
                .commit();
        HttpUtil.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper on each turn so that callbacks posted there run, and returns as soon
     * as heard holds at least the given count. After 10 seconds it returns silently and the
     * assertions that follow report the shortfall.
     */
    private void waitFor(int answers) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (heard) {
                if (heard.size() >= answers) return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void theUserServiceExchangesThroughThePayChannelAndReadsTheCoins() throws Exception {
        SdkUserServiceImpl users = new SdkUserServiceImpl();
        ISdkUserServerCallback callback = new ISdkUserServerCallback() {
            @Override
            public void onSdkCoinSet(SdkCoinSet coins, int error) {
                synchronized (heard) {
                    heard.add("coins " + coins.GOLD.name + " " + coins.GOLD.balance);
                }
            }

            @Override
            public void onSdkDiamondToGoldRate(DiamondGoldRate rate, int error) {
                synchronized (heard) {
                    heard.add("rate " + rate + " " + error);
                }
            }

            @Override
            public void onSdkExchangeDiamondToGold(boolean success, int error) {
                synchronized (heard) {
                    heard.add("exchange " + success + " " + error);
                }
            }
        };
        // Each call waits for its own answer before the next one starts, which fixes the order of
        // entries in heard.
        users.exchangeDiamondToGold(null, "gold-100", "diamonds", 2, callback);
        waitFor(1);
        users.getUserCoinSet(null, callback);
        waitFor(2);
        users.getDiamondToGoldRate(null, "USD", callback);
        waitFor(3);

        // A successful exchange reports error 200; the rate request gets state -1 and so arrives
        // as a null rate with error -1.
        assertEquals(List.of("exchange true 200", "coins Gold 120", "rate null -1"), heard);
        assertEquals(List.of("/user/payChannel tok-1", "/user/exchange tok-1", "/user/coin tok-1", "/user/rate tok-1"), asked);
    }

    @Test
    public void theGameServiceSkipsARequestWithoutAGameAndReportsAFailedListAsNone() throws Exception {
        SdkGameServiceImpl games = new SdkGameServiceImpl();
        SdkBaseGameServiceCallback callback = new SdkBaseGameServiceCallback() {
            @Override
            public void onFightGameList(List<SdkGameInfoBean> list, int errorState) {
                synchronized (heard) {
                    heard.add("list " + list + " " + errorState);
                }
            }
        };
        // With an empty game id, no request reaches the server and no callback fires: asked below
        // holds only /game/fight.
        games.getTotalGameResult(null, "", callback);
        games.getFightGameList(null, "g-1", "1", "20", callback);
        waitFor(1);

        // State -1 from /game/fight comes back as a null list with errorState -1.
        assertEquals(List.of("list null -1"), heard);
        assertEquals(List.of("/game/fight tok-1"), asked);
    }
}
