package com.sysabex.bip.feature_onboarding.phonenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.onboarding.OnboardingActivity;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.imos.ImosStubServer;

import common.ConfirmNumberClickListener;
import common.RegistrationData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The phone-number step's confirm dialog answered OK: the account server (stand-in on loopback) sends the number a
 * code, the terms approval is marked pending (RegisterSuccessHandler; the terms step later clears it), and the
 * SMS-code step opens for that number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class RegisterPhoneNumberFragmentTest {
    private final ImosStubServer server = new ImosStubServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmedNumberGetsCodeMarksTermsPendingAndOpensSmsStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", server.start()).commit();
        FragmentActivity screen = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterPhoneNumberFragment step = (RegisterPhoneNumberFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        new ConfirmNumberClickListener(step, new RegistrationData("905551112233", "", false, 0)).onClick(null, 0);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(5, server.smsSentTo("905551112233").length());
        assertTrue(PreferenceHelper.getPreferences(app).getBoolean("tos_pending_approval", false));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity", next.getComponent().getClassName());
        assertEquals("905551112233", next.getStringExtra(""));
    }
}
