/*
 * Shows WarnUserBeforeDisableBackupFragmentDialog_ in a small Host activity that records the
 * dialog's onDismissed callback. Preferences hold a BackupStubServer URL, the account jid and a
 * token, and the phone backup state is set to 1. The dialog shows the account number without its
 * last two digits, enables accept only once both digit fields are filled, and on accept compares
 * the entry with those digits. A match turns the backup off on the server and the phone and then
 * dismisses. A mismatch shows a toast and leaves both states and the host untouched. Teardown
 * stops the server and resets the state to 0.
 */
package com.sysabex.bip.ui.backup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.backup.BackupStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import o.AppDataHolder;

/**
 * The older backup disable dialog (nothing in the tree shows it; hosted by a screen that hears its dismissal): the
 * number's last two digits turn the backup off on the backup server (loopback stand-in) and on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WarnUserBeforeDisableBackupFragmentDialogTest {

    /** A host screen, as the dialog needs one that hears it close. */
    public static class Host extends FragmentActivity implements WarnUserBeforeDisableBackupFragmentDialog.DismissListener {
        /**
         * Set only from onDismissed; the first test waits on it to know the off request has
         * completed.
         */
        boolean dismissed;

        @Override
        public void onDismissed() {
            dismissed = true;
        }
    }

    private final Context app = ApplicationProvider.getApplicationContext();
    private final BackupStubServer server = new BackupStubServer();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getPreferences(app).edit().putString("backup_base_url", server.start())
                .putString("account_jabberID", "905321112247@bip.com").putString("auth_token", "token-1").commit();
        // Backup starts on, so a 0 afterwards shows that the dialog turned it off.
        AppDataHolder.setBackupState(1);
    }

    @After
    public void tearDown() {
        server.stop();
        AppDataHolder.setBackupState(0);
    }

    /**
     * Creates the dialog, shows it in the host under the tag "disable" and idles so that its views
     * exist before they are looked up.
     */
    private WarnUserBeforeDisableBackupFragmentDialog_ show(Host host) {
        WarnUserBeforeDisableBackupFragmentDialog_ dialog = new WarnUserBeforeDisableBackupFragmentDialog_();
        dialog.show(host.getSupportFragmentManager(), "disable");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lastTwoDigitsTurnTheBackupOff() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WarnUserBeforeDisableBackupFragmentDialog_ dialog = show(host);
        TextView masked = dialog.internalFindViewById(R.id.txt_phone);
        assertEquals("9053211122", masked.getText().toString());
        TextView turnOff = dialog.internalFindViewById(R.id.btn_accept);
        ((TextView) dialog.internalFindViewById(R.id.edt_phone_number_one)).setText("4");
        // One filled field is not enough; the button is enabled only when both fields hold a
        // digit.
        assertFalse(turnOff.isEnabled());
        ((TextView) dialog.internalFindViewById(R.id.edt_phone_number_two)).setText("7");
        assertTrue(turnOff.isEnabled());

        turnOff.performClick();
        // The off request completes off the main thread; dismissal is the signal that it is done.
        GroupCreationTest.waitUntil(() -> host.dismissed);
        // Server and phone both end at 0.
        assertEquals(0, server.backupState);
        assertEquals(0, AppDataHolder.getBackupState());
    }

    @Test
    public void wrongDigitsKeepTheBackup() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WarnUserBeforeDisableBackupFragmentDialog_ dialog = show(host);
        ((TextView) dialog.internalFindViewById(R.id.edt_phone_number_one)).setText("1");
        ((TextView) dialog.internalFindViewById(R.id.edt_phone_number_two)).setText("2");
        ((TextView) dialog.internalFindViewById(R.id.btn_accept)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Wrong digits produce this toast instead of a server call.
        assertTrue(ShadowToast.showedToast("These are not the last two digits of your number."));
        // The server's recorded state is still -1, so no state was sent.
        assertEquals(-1, server.backupState);
        assertEquals(1, AppDataHolder.getBackupState());
        assertFalse(host.dismissed);
    }
}
