/*
 * Drives the wallet's SIM check under Robolectric against a stub wallet server. Each test sets the
 * device's network type, opens LoginActivity, waits until the client params have been fetched,
 * then navigates the page host to SIM_CHECK_PROGRESS. The stub answers with a SIM number that
 * either matches the one put into DetailFragment.currentUrl in setUp or differs from it, and the
 * tests follow the page that appears. Pages are read from the activity's fragment manager, and
 * every asynchronous step is awaited with waitUntil.
 */
package com.galrator.ui.sendmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrator.ui.login.LoginActivity;
import com.galrator.ui.splash.SplashFragment;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.galrator.GalratorStubServer;

import common.SessionPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The wallet's SIM check (the page host's SIM_CHECK_PROGRESS, where the sign-in goes for the home operator's users):
 * it needs mobile data, and it compares the number the operator's network gives for this SIM with the signed-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCheckTest {

    /**
     * One stub per test; its calls() list records the endpoints the app hit, and the tests look in
     * it for getClientParams and forwardMsisdn.
     */
    private final GalratorStubServer server = new GalratorStubServer();
    private FragmentManager pages;

    @Before
    public void setUp() throws Exception {
        // start() returns the stub's base URL, and commit() writes it synchronously before any
        // activity reads the preferences; the forward URL ends in forwardMsisdn, so that call
        // shows up in server.calls().
        String wallet = server.start();
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("galrator_base_url", wallet)
                .putString("galrator_forward_msisdn_url", wallet + "forwardMsisdn").commit();
        // The number the stub's SIM number is compared with: the first test's SIM matches it and
        // the second test's does not.
        DetailFragment.currentUrl = "5321234567";
        server.setClientParam("SIM_CONTROL_SDK", "true");
    }

    @After
    public void tearDown() {
        server.stop();
        // currentUrl is static, so it is reset here for later tests in the same JVM.
        DetailFragment.currentUrl = "";
    }

    /**
     * Makes the given type (TYPE_WIFI or TYPE_MOBILE) the connected active network and gives that
     * network the internet capability; calling it again mid-test switches the type.
     */
    private static void network(int networkType) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true,
                NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void openOn(int networkType) throws InterruptedException {
        network(networkType);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pages = screen.getSupportFragmentManager();
        // Navigation waits until the client params, SIM_CONTROL_SDK among them, have been fetched;
        // the static DetailFragment.mDetailFrafment must be set by then.
        waitUntil(() -> server.calls().contains("getClientParams"));
        DetailFragment.mDetailFrafment.navigateTo("SIM_CHECK_PROGRESS", "");
    }

    @Test
    public void onWifiTheCheckAsksForMobileDataThenTheSimsOwnNumberIsKeptAsChecked() throws Exception {
        server.setSimNumber("5321234567");
        openOn(ConnectivityManager.TYPE_WIFI);
        waitUntil(() -> top() instanceof SimCheckWifiFragment);
        SimCheckWifiFragment wifi = (SimCheckWifiFragment) top();
        assertEquals("Wifi Ayarlarına Git", wifi.getBinding().openWifi.getText().toString());
        wifi.getBinding().openWifi.performClick();
        Intent settings = shadowOf(wifi.requireActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // Mobile data is switched on before next is pressed, as after a return from the Wi-Fi
        // settings.
        network(ConnectivityManager.TYPE_MOBILE);
        wifi.getBinding().nextButton.performClick();
        // A passed check shows as the SIM's number saved under SessionPrefs.MSISDN_KEY.
        waitUntil(() -> "5321234567".equals(SessionPrefs.getValue(SessionPrefs.MSISDN_KEY)));
        assertTrue(server.calls().contains("forwardMsisdn"));
        assertTrue(top() instanceof SimCheckProgressFragment);
    }

    @Test
    public void onMobileDataAnotherSimNumberShowsTheDifferentNumberPageWhichGoesBackToSignIn() throws Exception {
        server.setSimNumber("5329998877");
        openOn(ConnectivityManager.TYPE_MOBILE);
        waitUntil(() -> top() instanceof SimCheckDifferentMsisdnFragment);
        assertTrue(server.calls().contains("forwardMsisdn"));
        SimCheckDifferentMsisdnFragment different = (SimCheckDifferentMsisdnFragment) top();
        different.getBinding().nextButton.performClick();
        waitUntil(() -> top() instanceof SplashFragment);
        assertNotNull(DetailFragment.mDetailFrafment);
    }

    private Fragment top() {
        List<Fragment> added = pages.getFragments();
        return added.isEmpty() ? null : added.get(added.size() - 1);
    }

    /**
     * Polls up to 300 times; each round advances the main looper by 50 ms of its clock and sleeps
     * 10 ms of real time so work on other threads can progress. That is about 3 s of real sleep
     * and 15 s of looper time in all; if the condition still fails, the test fails.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
