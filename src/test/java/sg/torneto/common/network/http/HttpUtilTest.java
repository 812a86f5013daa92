package sg.torneto.common.network.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.stubs.LoopbackJsonServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The games SDK's HTTP calls (its callers, the SDK's game and user services, are left out; the test calls it as they
 * do) against a loopback server standing in for the games server: it answers in the old format with the request's
 * "token" header as data, and with 401 in the new format on /new.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final List<String> heard = new ArrayList<>();
    private final GamesServer server = new GamesServer();

    private static final class GamesServer extends LoopbackJsonServer {
        @Override
        protected void handle(HttpExchange ex) throws IOException {
            if (ex.getRequestURI().getPath().endsWith("/new")) {
                reply(ex, 200, "{\"success\":false,\"code\":401}");
            } else {
                reply(ex, 200, "{\"stateCode\":1,\"resultInfo\":\"" + ex.getRequestHeaders().getFirst("token") + "\"}");
            }
        }

        String begin() throws IOException {
            return start("/");
        }
    }

    @After
    public void tearDown() {
        HttpUtil.closeAll();
        server.stop();
    }

    @Test
    public void aGetSendsItsParamsAsHeadersAndReadsBothAnswerFormats() throws Exception {
        HttpUtil.init(RuntimeEnvironment.getApplication());
        String base = server.begin();
        HttpUtil.get(null, base + "game", Map.of("token", "t-1"),
                (ok, result, code, msg) -> heard.add(ok + " " + result + " " + code));
        HttpUtil.get(null, base + "new", null, false, (ok, result, code, msg) -> heard.add(ok + " " + result + " " + code));
        HttpUtil.get(null, "", null, (ok, result, code, msg) -> heard.add(ok + " " + code));

        long deadline = System.currentTimeMillis() + 10_000;
        while (heard.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("false " + HttpUtil.HC_ERR_PARAM, heard.get(0));
        assertEquals(List.of("false null -1", "true t-1 200"), List.of(heard.get(1), heard.get(2)).stream().sorted().toList());
    }
}
