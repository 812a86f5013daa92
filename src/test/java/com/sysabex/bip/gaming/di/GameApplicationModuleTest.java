package com.sysabex.bip.gaming.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.data.net.GameService;
import com.sysabex.entities.Game.response.GameListResponse;
import com.sysabex.stubs.LoopbackJsonServer;

import o.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/**
 * The games module's server binding (nothing in the tree makes the module; the test makes it on the application as
 * the app's graph would): the game list is asked of the games server the setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class GameApplicationModuleTest {
    private final GameServer server = new GameServer();

    /** A loopback games server: one category with one game for any list request. */
    static final class GameServer extends LoopbackJsonServer {
        volatile String query;

        String start() throws IOException {
            return start("/bipgaming/");
        }

        @Override
        protected void handle(HttpExchange ex) throws IOException {
            if (!ex.getRequestURI().getPath().equals("/bipgaming/gamelist")) {
                reply(ex, 404, null);
                return;
            }
            query = ex.getRequestURI().getQuery();
            reply(ex, 200, "[{\"category_id\":3,\"category_name\":\"Puzzle\",\"games_list\":[{}]}]");
        }
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceStore.putString("games_server_url", null);
    }

    @Test
    public void theGameListIsAskedOfTheConfiguredGamesServer() throws IOException {
        GameApplicationModule module = new GameApplicationModule(ApplicationProvider.<Application>getApplicationContext());
        // No games server set: no API is made.
        assertThrows(IllegalStateException.class, module::provideGameService);

        PreferenceStore.putString("games_server_url", server.start() + "some/path/");
        GameService service = module.provideGameService();
        List<GameListResponse> categories = service.getGameList("5.1", "905551112233", "android", "14", "tx-1", "TR").blockingFirst();

        assertEquals(1, categories.size());
        assertEquals("Puzzle", categories.get(0).getCategoryName());
        assertEquals(1, categories.get(0).getGamesList().size());
        // The path ends with "?", so Retrofit joins the query on with "&".
        assertEquals("&appversion=5.1&msisdn=905551112233&ostype=android&osversion=14&txnid=tx-1&zone=TR", server.query);
    }
}
