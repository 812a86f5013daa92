/*
 * Checks the start router by building SplashActivity under Robolectric and reading the intent it
 * starts. The routing test changes one preference and routes again, each step building on the
 * state left by the previous one. The steps are the first-start flag, then a recent registration
 * attempt with its number and country code, then an account id, then the profile-cancelled flag
 * set to false. route() also asserts that the splash finishes and that its target resolves to a
 * declared activity.
 */
package com.sysabex.bip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.firststart.MyProfileActivity;
import com.sysabex.bip.ui.firststart.RegisterPhoneNumberActivity;
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older start router, opened by its declared intent, sends the user to one declared screen and closes:
 * no account -> the number step (an attempt under 30 s ago resumes the SMS step with the kept number instead),
 * an account whose profile is not done -> the profile step, else the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private Intent route() {
        // create() alone is enough: routing is expected to happen in onCreate, before start or
        // resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).create().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // resolveActivity is non-null only for an activity declared in the manifest, so a route to
        // an undeclared screen fails here.
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    @Test
    public void routesByAccountState() {
        SharedPreferences prefs = PreferenceHelper.getPreferences(app);
        prefs.edit().putBoolean("connstartup", true).commit();
        assertEquals(RegisterPhoneNumberActivity.class.getName(), route().getComponent().getClassName());
        // Reading with default true means only a stored false passes, so the router must have
        // written the flag off.
        assertFalse(prefs.getBoolean("connstartup", true));

        // The attempt is stamped 5000 ms ago, well under 30000 ms, so the SMS step is resumed with
        // the stored number and country code.
        prefs.edit().putLong("registration_attempt_ts", System.currentTimeMillis() - 5000L)
                .putString("register_msisdn", "5551234567").putString("country_code", "90").commit();
        Intent sms = route();
        assertEquals(RegisterSMSValidationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("5551234567", sms.getStringExtra(""));
        assertEquals("90", sms.getStringExtra("COUNTRY_PHONE_CODE_NUMBER"));

        // With an account id set, the registration keys still present no longer decide the route.
        prefs.edit().putString("account_jabberID", "905551234567@bip.local").commit();
        assertEquals(MyProfileActivity.class.getName(), route().getComponent().getClassName());

        // Until now the profile-cancelled key was unset and an account routed to the profile step;
        // an explicit false sends it to the main screen.
        prefs.edit().putBoolean("registeration_profile_cancelled", false).commit();
        Intent main = route();
        assertEquals(BiPActivity.class.getName(), main.getComponent().getClassName());
        // The main screen gets exactly clear-top, single-top and new-task, with no other flag
        // bits.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                main.getFlags());
    }

    @Test
    public void numberStepOpenedWithoutReferrerClosesCleanly() {
        // The step's server address points at a loopback port, so any request it makes stays on
        // the device.
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", "http://127.0.0.1:9/").commit();
        ActivityController<RegisterPhoneNumberActivity> step = Robolectric.buildActivity(RegisterPhoneNumberActivity.class,
                new Intent(app, RegisterPhoneNumberActivity.class)).create();
        // Opened without the extras a route would supply, the step finishes during create; destroy
        // then runs the teardown of a finishing activity.
        assertTrue(step.get().isFinishing());
        step.destroy();
    }
}
