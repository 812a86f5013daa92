/*
 * Drives the surprise-point provider end to end against a local HTTP server. The test stores the
 * server's address as the surprise_point_base_url preference, builds the application module,
 * places a presenter over the module's API in the provider's lazy slot, and sets a bearer token.
 * Each provider call then reaches the nested server, which records the parsed JSON body and
 * Authorization header per endpoint name so the assertions can inspect what was sent. Tear-down
 * stops the server and clears the static token and the preference, since both outlive a single
 * test.
 */
package com.sysabex.bip.surprisepoint.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sysabex.bip.surprisepoint.di.SurprisePointApplicationModule;
import com.sysabex.stubs.LoopbackJsonServer;

import dagger.internal.DoubleCheck;

import o.PreferenceStore;
import o.SurprisePointApiFactory;
import o.SurprisePointContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The surprise-point feature's provider (nothing in the tree names it; the test makes it with its presenter over the
 * module's server API): its gift check and benefit packages are asked of the surprise-point server.
 */
@RunWith(RobolectricTestRunner.class)
public class SurprisePointProviderTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server and empty
     * records.
     */
    private final SurprisePointServer server = new SurprisePointServer();

    /** A loopback surprise-point server: the gift check shows an ad, the user has packages unless his number ends in 0. */
    static final class SurprisePointServer extends LoopbackJsonServer {
        /**
         * Holds the last request body per endpoint name, so a second call to the same endpoint
         * replaces the first. That is why the langCode check comes before the second
         * benefit-package call. The handler writes from server threads while the test thread
         * reads, hence the concurrent map.
         */
        final Map<String, JsonObject> bodies = new ConcurrentHashMap<>();
        /**
         * String.valueOf turns a missing header into the text "null", because ConcurrentHashMap
         * rejects null values.
         */
        final Map<String, String> authorizations = new ConcurrentHashMap<>();

        String start() throws IOException {
            // The handler strips this /sp/ prefix, so the base address the test stores must lead
            // to that path.
            return start("/sp/");
        }

        @Override
        protected void handle(HttpExchange ex) throws IOException {
            String call = ex.getRequestURI().getPath().substring("/sp/".length());
            // Every request is parsed as a JSON object before dispatch, so even the 404 branch
            // reads its body.
            JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            bodies.put(call, body);
            authorizations.put(call, String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            if (call.equals("beforeWinGift")) {
                reply(ex, 200, "{\"showAdvertisement\":true,\"showBuyLifeCountPopup\":false}");
            } else if (call.equals("listBenefitPackage")) {
                // A number ending in 0 gets an empty list and any other number gets one package.
                // For example, 905551112233 gives the provider's true and 905551112230 gives
                // false.
                reply(ex, 200, body.get("msisdn").getAsString().endsWith("0") ? "{\"benefitPackageList\":[]}"
                        : "{\"benefitPackageList\":[{\"id\":1}]}");
            } else {
                // Unknown endpoints answer 404 with no body, so a call on a wrong path fails
                // instead of matching a canned reply.
                reply(ex, 404, null);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
        // The access token is a static field on the API factory; clearing it keeps "sp-token" out
        // of other tests.
        SurprisePointApiFactory.accessToken = null;
        PreferenceStore.getPreferences().edit().remove("surprise_point_base_url").commit();
    }

    @Test
    public void theGiftCheckAndTheBenefitPackagesAreAskedOfTheServerWithTheAccessToken() throws IOException {
        // The preference must be set before the module provides its API, because the module test
        // shows it throws IllegalStateException without an address.
        PreferenceStore.getPreferences().edit().putString("surprise_point_base_url", server.start() + "sp").commit();
        SurprisePointApplicationModule module = new SurprisePointApplicationModule(ApplicationProvider.<Application>getApplicationContext());
        SurprisePointProvider provider = new SurprisePointProvider();
        // DoubleCheck.lazy builds the presenter once, on first use, over the API made at the
        // now-configured address.
        provider.surprisePointPresenterLazy = DoubleCheck.lazy(() -> new SurprisePointContract.Presenter(module.provideSurprisePointApi()));
        provider.setAccessToken("sp-token");

        assertTrue(provider.fetchBeforeWinGift(7, "905551112233", "user-token").blockingFirst().getShowAdvertisement());
        JsonObject gift = server.bodies.get("beforeWinGift");
        assertEquals(7, gift.get("poiId").getAsInt());
        assertEquals("905551112233", gift.get("msisdn").getAsString());
        // Only the presence of actionDate is checked, since its value depends on the clock.
        assertTrue(gift.getAsJsonObject("commonRequest").has("actionDate"));
        assertEquals("Bearer sp-token", server.authorizations.get("beforeWinGift"));

        assertTrue(provider.fetchBenefitPackages("905551112233", "tr", "user-token").blockingFirst());
        assertEquals("tr", server.bodies.get("listBenefitPackage").get("langCode").getAsString());
        assertFalse(provider.fetchBenefitPackages("905551112230", "tr", "user-token").blockingFirst());
    }
}
