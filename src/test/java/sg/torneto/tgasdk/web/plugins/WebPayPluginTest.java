package sg.torneto.tgasdk.web.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.LoopbackJsonServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.common.web.view.IWebShell;
import sg.torneto.common.web.view.WebViewWrapper;
import sg.torneto.tgasdk.module.pay.DesEncryptUtils;

/**
 * The games page's wallet plugin (nothing in the tree hosts it: the test sets it up on a page as its shell would). A
 * Google payment the page asks for goes to the store's billing; there is no store here, so billing does not start:
 * the page is told code -1 and the payment's result, encrypted with the app's payment key, goes to the games server
 * (a loopback server here). Nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayPluginTest {
    private final WebPayPlugin plugin = new WebPayPlugin();
    private final List<String> posted = new ArrayList<>();
    private final GamesServer server = new GamesServer();
    // The plugin holds its screen, shell and page weakly: the test holds them, as the screen would.
    private Activity activity;
    private IWebShell shell;
    private WebViewWrapper wrapper;

    private final class GamesServer extends LoopbackJsonServer {
        @Override
        protected void handle(HttpExchange ex) throws IOException {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (posted) {
                posted.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("appId") + " " + body);
            }
            reply(ex, 200, "{\"stateCode\":1,\"resultInfo\":\"\"}");
        }

        String begin() throws IOException {
            return start("/");
        }
    }

    @After
    public void tearDown() {
        plugin.deInit();
        server.stop();
    }

    @Test
    public void aGooglePaymentWithoutAStoreTellsThePageAndTheServerItFailed() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getPreferences(app).edit()
                .putString("tga_server_url", server.begin())
                .putString("tga_app_id", "game-app")
                .putString("tga_payment_key", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP))
                .commit();
        HttpUtil.init(RuntimeEnvironment.getApplication());
        // The host has no app store: its billing service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        shell = new IWebShell() {
            @Override
            public void onCreateAdView(Object adsRoot) {
            }

            @Override
            public void onBannerDisplay(int pos, boolean needFullScreen, boolean isDisplay) {
            }
        };
        wrapper = new WebViewWrapper(page);
        plugin.init(activity, shell, wrapper);

        assertTrue(plugin.exec("wallet", "pay", "cb1",
                JSONObject.parseObject("{\"type\":\"google\",\"data\":\"{\\\"sku\\\":\\\"gem_pack\\\",\\\"order\\\":\\\"o-1\\\"}\"}")));
        long deadline = System.currentTimeMillis() + 90_000; // the billing client may wait out its own 30 s connection timeout
        while (System.currentTimeMillis() < deadline) {
            // the billing client may post its answer with a delay (its setup timeout): let the main looper's clock run on,
            // far enough each turn that a slow first run of the suite still reaches it
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            synchronized (posted) {
                // both the server's request and the page's callback (either may come first)
                if (!posted.isEmpty() && shadowOf(page).getLastLoadedUrl() != null) break;
            }
            Thread.sleep(20);
        }

        assertEquals("javascript:Bridge.Callback.exec('cb1',null,{\"type\":\"google\",\"code\":-1})",
                shadowOf(page).getLastLoadedUrl());
        String[] request = posted.get(0).split(" ", 3);
        assertEquals("/pay/google", request[0]);
        assertEquals("game-app", request[1]);
        String encrypted = request[2].startsWith("\"") ? JSON.parseObject(request[2], String.class) : request[2];
        JSONObject result = JSON.parseObject(DesEncryptUtils.privateDecrypt(encrypted,
                Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP)));
        assertEquals("o-1", result.getString("orderNo"));
        assertEquals(-1, result.getIntValue("payStatus"));
    }
}
