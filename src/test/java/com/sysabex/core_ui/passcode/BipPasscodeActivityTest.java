/*
 * Drives the app's launcher screen through a locked start with Robolectric and checks how it
 * reacts to the passcode input's answer. launchLocked stores a registered account in the
 * preferences, sets the lock state kept by PasscodeLockState and starts the providers, then builds
 * whatever activity the launcher intent names. passcodeAsked checks that the screen started the
 * passcode input for a result, carrying an Input request whose value is true. Each test then feeds
 * a result back through receiveResult and reads the lock state and the screen's finishing flag.
 */
package com.sysabex.core_ui.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sysabex.bip.HostStart;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.passcode.PasscodeInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import common.PasscodeLockState;

/**
 * The app started from its launcher while it is locked (a registered user who set a passcode): the main screen
 * opens the passcode input on resume; the right passcode unlocks the app and the screen carries on, a cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BipPasscodeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launchLocked() throws Exception {
        // Both keys make the app see a registered account whose profile setup was not cancelled;
        // commit writes them before the activity reads them.
        PreferenceHelper.getPreferences(app).edit()
                .putString("account_jabberID", "905551112233@bip.com")
                .putBoolean("registeration_profile_cancelled", false)
                .commit();
        // The lock is set before setup, since the screen checks it as it resumes.
        PasscodeLockState.setLockState(true);
        HostStart.startProviders(app);
        // The launcher intent is resolved from the package, so the test runs whatever activity the
        // manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The unchecked cast lets buildActivity take a class found only by name at run time.
        Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(type, launch).setup();
    }

    private static ShadowActivity.IntentForResult passcodeAsked(Activity screen) {
        // getNextStartedActivityForResult removes the entry it returns, so a later call sees the
        // next activity started for a result.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the passcode input is opened", asked);
        assertEquals(PasscodeInputActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The request travels as a parcelable extra under REQUEST_KEY_EXTRA; a value of true is
        // what a locked start is expected to send.
        PasscodeActivityResultContract.Request.Input request = asked.intent.getParcelableExtra("REQUEST_KEY_EXTRA");
        assertTrue(request.value);
        return asked;
    }

    @Test
    public void rightPasscodeUnlocksAndTheMainScreenCarriesOn() throws Exception {
        ActivityController<Activity> controller = launchLocked();
        Activity screen = controller.get();
        ShadowActivity.IntentForResult asked = passcodeAsked(screen);

        // RESULT_OK with no data intent stands for the right passcode having been typed.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);

        assertFalse(PasscodeLockState.isLocked());
        assertFalse(screen.isFinishing());
        // Unlocked: coming back to the screen opens no passcode input (only the system's permission request).
        controller.pause().resume();
        // Drains every later request for a result; each must have no component, so none of them is
        // the passcode input.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertNull(next.intent.getComponent());
        }
    }

    @Test
    public void cancelWhileLockedClosesTheApp() throws Exception {
        Activity screen = launchLocked().get();
        ShadowActivity.IntentForResult asked = passcodeAsked(screen);

        // A cancel leaves the lock in place, and the screen finishes instead of carrying on.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);

        assertTrue(PasscodeLockState.isLocked());
        assertTrue(screen.isFinishing());
    }
}
