/*
 * Runs the passcode input activity under the real application class, first to choose a passcode
 * and then to unlock the launcher screen with it. setUp routes RxJava's io scheduler to trampoline
 * so background work finishes inside each call, and tearDown resets the hooks. open starts the
 * activity with a request extra and idles the main looper, and type taps the on-screen keyboard by
 * adapter position, idling after each tap. The single test chains saving, locking, a wrong try and
 * a right try, sharing the stored passcode and the lock state between steps.
 */
package com.sysabex.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.biputil.BipPreferences;
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;

import common.PasscodeLockState;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The passcode screen as a user meets it: choosing a passcode (typed twice) stores it encrypted;
 * while the app is locked, the app's main screen (started from the launcher) asks for it, a wrong
 * passcode is refused with an error and the right one unlocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class PasscodeInputActivityTest {

    @Before
    public void setUp() {
        // Without this, io work could still be running on another thread when the asserts read its
        // result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resets the hooks so later tests get the usual schedulers back.
        RxJavaPlugins.reset();
    }

    private ActivityController<PasscodeInputActivity> open(PasscodeActivityResultContract.Request request) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PasscodeInputActivity.class)
                .putExtra("REQUEST_KEY_EXTRA", request);
        ActivityController<PasscodeInputActivity> controller =
                Robolectric.buildActivity(PasscodeInputActivity.class, intent).setup();
        // Idling runs posted main-thread work, so the keyboard is laid out before any key is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the keyboard keys: digits 1-9 are positions 0-8, digit 0 is position 10. */
    private static void type(PasscodeInputActivity activity, String digits) {
        RecyclerView keyboard = activity.findViewById(R.id.v_keyboard);
        for (char c : digits.toCharArray()) {
            int digit = c - '0';
            // Worked example: digit 1 taps position 0, digit 7 position 6, digit 0 position 10.
            int position = digit == 0 ? 10 : digit - 1;
            RecyclerView.ViewHolder holder = keyboard.findViewHolderForAdapterPosition(position);
            // A key with no view holder cannot be clicked, so the test stops here instead of
            // skipping the digit.
            assertNotNull("key " + c + " on screen", holder);
            holder.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingAPasscodeStoresItEncryptedThenItUnlocksTheApp() {
        // A registered user (the passcode is encrypted with the account's JID).
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
                .putBoolean("registeration_profile_cancelled", false).commit();
        PasscodeInputActivity save = open(new PasscodeActivityResultContract.Request.Save(false)).get();
        type(save, "1234");
        // After the first entry the screen stays open for the passcode to be typed again; the
        // matching second entry finishes it with RESULT_OK.
        assertFalse(save.isFinishing());
        type(save, "1234");
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // The stored value under BIP_PRIVACY_OUTPUT_KEY differs from the typed digits, so the
        // passcode is not kept as typed.
        String stored = BipPreferences.getString("BIP_PRIVACY_OUTPUT_KEY", null);
        assertNotNull(stored);
        assertNotEquals("1234", stored);

        // The app locked: the launcher's main screen asks for the passcode as it resumes.
        PasscodeLockState.setLockState(true);
        HostStart.startProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Setup runs the resume, where the locked main screen starts the passcode input for a
        // result.
        Activity main = Robolectric.buildActivity(BiPActivity.class, launch).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PasscodeInputActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The started intent is reused as is, so the input screen gets the same request the main
        // screen built.
        PasscodeInputActivity input = Robolectric.buildActivity(PasscodeInputActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong passcode keeps the screen open, shows the error with a count of one failed try
        // and leaves the app locked.
        type(input, "0000");
        assertFalse(input.isFinishing());
        TextView error = input.findViewById(R.id.tv_passcode_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("1 wrong passcode", error.getText().toString());
        assertTrue(PasscodeLockState.isLocked());

        type(input, "1234");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertFalse(PasscodeLockState.isLocked());
        // Robolectric does not pass results between activities on its own, so the input's code and
        // data are delivered to the main screen here.
        shadowOf(main).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertFalse(main.isFinishing());
    }
}
