package com.sysabex.core_ui.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.sysabex.passcode.PasscodeInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import common.PasscodeLockState;
import common.PasscodeStateProvider;

/**
 * A passcode-aware screen while the app is locked: each resume opens the passcode input; the right
 * passcode unlocks the app and the screen carries on, a cancel closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BipPasscodeActivityTest {

    /** A screen of the app as they are built: it takes the passcode contract when created. */
    public static class LockedScreen extends BipPasscodeActivity {
        boolean unlocked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            BipPasscodeActivityInjector.inject(this, PasscodeStateProvider.provide(null));
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPasscodeSuccess() {
            unlocked = true;
        }
    }

    private ShadowActivity.IntentForResult openLocked(ActivityController<LockedScreen> controller) {
        PasscodeLockState.setLockState(true);
        controller.setup();
        ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertNotNull("the passcode input is opened", asked);
        assertEquals(PasscodeInputActivity.class.getName(), asked.intent.getComponent().getClassName());
        PasscodeActivityResultContract.Request.Input request = asked.intent.getParcelableExtra("REQUEST_KEY_EXTRA");
        assertTrue(request.value);
        return asked;
    }

    @Test
    public void rightPasscodeUnlocksAndTheScreenCarriesOn() {
        ActivityController<LockedScreen> controller = Robolectric.buildActivity(LockedScreen.class);
        ShadowActivity.IntentForResult asked = openLocked(controller);
        LockedScreen screen = controller.get();

        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);

        assertTrue(screen.unlocked);
        assertFalse(PasscodeLockState.isLocked());
        assertFalse(screen.isFinishing());
        // Unlocked: coming back to the screen asks for nothing.
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void cancelWhileLockedClosesTheApp() {
        ActivityController<LockedScreen> controller = Robolectric.buildActivity(LockedScreen.class);
        ShadowActivity.IntentForResult asked = openLocked(controller);
        LockedScreen screen = controller.get();

        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);

        assertFalse(screen.unlocked);
        assertTrue(PasscodeLockState.isLocked());
        assertTrue(screen.isFinishing());
    }
}
