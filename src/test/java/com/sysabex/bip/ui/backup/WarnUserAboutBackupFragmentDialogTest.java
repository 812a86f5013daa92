/*
 * Builds BiPActivity from the package's launch intent and calls handleBackupState with "-1", which
 * starts BackupChooseActivity for a result. The test builds that chooser itself, presses Cancel
 * and feeds the chooser's result code back into the main screen with receiveResult, because
 * Robolectric does not pass results between the two activities by itself. After the looper idles,
 * the main screen holds the dialog tagged WarnUserAboutBackupFragmentDialog. The test checks its
 * text, presses OK and confirms the fragment is gone.
 */
package com.sysabex.bip.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.BiPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The main screen asks about the backup (state -1); declining it shows the generated warning, which OK closes. */
@RunWith(RobolectricTestRunner.class)
public class WarnUserAboutBackupFragmentDialogTest {

    @Test
    public void decliningTheBackupShowsTheWarning() {
        Application app = ApplicationProvider.getApplicationContext();
        HostStart.startProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BiPActivity main = Robolectric.buildActivity(BiPActivity.class, launch).setup().get();

        // The state is passed as a string; "-1" is the case that asks the user.
        main.handleBackupState("-1");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BackupChooseActivity.class.getName(), asked.intent.getComponent().getClassName());
        BackupChooseActivity choose = Robolectric.buildActivity(BackupChooseActivity.class, asked.intent).setup().get();
        choose.findViewById(R.id.btn_cancel).performClick();
        // The result code is taken from the chooser itself, so this delivers the RESULT_CANCELED
        // checked at the end.
        shadowOf(main).receiveResult(asked.intent, shadowOf(choose).getResultCode(), null);
        // The warning is added by a fragment transaction, so it is only found after the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment warning = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WarnUserAboutBackupFragmentDialog");
        assertEquals("Your chats are not backed up. You can turn the backup on later in the settings.",
                ((TextView) warning.requireView().findViewById(R.id.txtSecond)).getText().toString());
        warning.requireView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK dismisses the dialog, which removes it from the fragment manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WarnUserAboutBackupFragmentDialog"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
    }
}
