/*
 * Robolectric tests of the terms step against ImosStubServer, which the preferences point at
 * through imos_base_url and terms_of_use_page_url. The accept test first registers a number
 * through the put helper, using the code the server recorded. It then opens the onboarding on the
 * terms fragment and waits for the web view to load. After Accept, it checks the approval request
 * and the restart intent. The refusal test skips registration and checks for the error toast with
 * no screen change. waitFor drives the main looper between polls.
 */
package com.sysabex.bip.feature_onboarding.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.onboarding.OnboardingActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.imos.ImosStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Updated terms, opened as the onboarding opens them (EXTRA_OPEN_SCREEN_NAME): the terms page is shown, and
 * Accept sends the approval to the account server (stand-in on loopback) and restarts the app's main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class TermsOfUseFragmentTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, which tearDown
     * stops.
     */
    private final ImosStubServer server = new ImosStubServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void acceptingUpdatedTermsSendsTheApprovalAndRestarts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String base = server.start();
        // The trailing slash lets request paths be appended to the base; the terms URL is the
        // server's /terms path.
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", base + "/")
                .putString("terms_of_use_page_url", base + "/terms").commit();
        // A number that has registered (its SMS code approved), as the terms step follows registration.
        put(base + "/register/sendauthcode", "{\"msisdn\":\"905551112233\"}");
        // Must follow sendauthcode: smsSentTo reads the code the server generated for that number,
        // and approveotp sends it back.
        put(base + "/user/approveotp", "{\"otpvalue\":\"" + server.smsSentTo("905551112233") + "\"}");

        // The screen name is the fragment's full class name; only the first test also marks the
        // terms as updated.
        Intent open = new Intent(app, OnboardingActivity.class)
                .putExtra("EXTRA_OPEN_SCREEN_NAME", TermsOfUseFragment.class.getName())
                .putExtra("EXTRA_UPDATED_TERMS", true);
        FragmentActivity screen = Robolectric.buildActivity(OnboardingActivity.class, open).setup().get();
        WebView page = ((BipProgressedWebView) screen.findViewById(R.id.progressedWebview)).getWebView();
        // Waits until the web view has been asked to load a URL; by then the server log holds the
        // HEAD request for /terms.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(server.requests().contains("HEAD /terms"));
        // startsWith, since the loaded URL may carry more after the configured path.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(base + "/terms"));

        screen.findViewById(R.id.btnTermsAccept).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(server.requests().contains("PUT /user/approvetac"));
        // getNextStartedActivity also takes the intent off the queue.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(BiPActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("EXTRA_RESTART_REQUIRED", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedApprovalShowsAnErrorAndKeepsTheTerms() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // No number has registered on the server, so it refuses the approval.
        String base = server.start();
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", base + "/")
                .putString("terms_of_use_page_url", base + "/terms").commit();
        Intent open = new Intent(app, OnboardingActivity.class)
                .putExtra("EXTRA_OPEN_SCREEN_NAME", TermsOfUseFragment.class.getName());
        FragmentActivity screen = Robolectric.buildActivity(OnboardingActivity.class, open).setup().get();

        screen.findViewById(R.id.btnTermsAccept).performClick();
        // The refusal is reported by a toast, so the wait ends as soon as any toast is shown.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(server.requests().contains("PUT /user/approvetac"));
        assertEquals(app.getString(R.string.generic_error_popup), ShadowToast.getTextOfLatestToast());
        // Null because no activity was started after the refusal.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /**
     * At most 100 rounds of 50 ms plus looper idling; on timeout it returns silently and the
     * assertions that follow fail instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends the JSON body with PUT; getResponseCode makes the request go out and waits for the
     * answer, whose status is not checked.
     */
    private static void put(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }
}
