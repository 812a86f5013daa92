/*
 * Drives the SMS settings activity with every SMS permission granted and the SMS role available,
 * checking its switches and rows through the settings RecyclerView. Whether the role is held
 * decides whether the first switch is checked and whether the auto-MMS switch is usable. Each test
 * adds the held role either up front or only after the default-app request, then reads the stored
 * choices from BipPreferences. switchAt drains the main looper and lays the list out before each
 * lookup, since view holders exist only for laid-out positions.
 */
package com.sysabex.bip.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.ui.activities.BlockedSmsUsersActivity;
import com.sysabex.bip.sms.ui.activities.SmsSettingsActivity;
import com.sysabex.biputil.BipPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.sysabex.biputil.permission.PermissionConstants;

/** The SMS settings: rows 702 default app, 701 show SMS, 703 auto MMS, 706 notifications, 705 blocked numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SmsSettingsActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private RoleManager roles;

    @Before
    public void smsPermissionsHeld() {
        shadowOf(app).grantPermissions(PermissionConstants.SMS_PERMISSIONS);
        roles = app.getSystemService(RoleManager.class);
        // The role is available but not yet held, so each test chooses when the app becomes the
        // default SMS app.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_SMS);
    }

    @Test
    public void autoMmsIsStoredAndBlockedNumbersRowOpensTheList() {
        // Held from the start, so the activity opens as the default SMS app.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        SmsSettingsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recylerview_settings_sms);
        assertEquals("SMS settings", ((TextView) activity.findViewById(R.id.headerNavigationTitle)).getText().toString());
        // Position 0 reflects the held role, so it is checked as soon as the screen opens.
        assertTrue(switchAt(list, 0).isChecked());

        // Position 2 is usable only while the role is held, as the next test shows; clicking it
        // stores true under autoReceiveMms.
        switchAt(list, 2).performClick();
        assertTrue(BipPreferences.getBoolean("autoReceiveMms", false));

        // Position 4 has no switch; its click target is the row container, which starts the
        // blocked-numbers screen.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.settings_row_container).performClick();
        assertEquals(BlockedSmsUsersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turning on "show SMS" asks to become the default SMS app; once the system says yes, the choice is stored. */
    @Test
    public void showSmsIsStoredOnlyAfterBecomingDefault() {
        SmsSettingsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recylerview_settings_sms);
        // Without the role, the auto-MMS switch starts disabled.
        assertFalse(switchAt(list, 2).isEnabled());

        // Turning on position 1 shows a dialog fragment tagged ImageInTopPopup; idling lets the
        // fragment transaction run so its dialog can be found.
        switchAt(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageInTopPopup")).getDialog();
        popup.findViewById(R.id.image_popup_button).performClick();
        // The popup's button starts the request for a result; the preference is still false
        // because nothing is stored until the result comes back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);
        assertFalse(BipPreferences.getBoolean("useBipForSms", false));

        // The role is added before the result is delivered, as it would be once the system has
        // granted it.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(BipPreferences.getBoolean("useBipForSms", false));
        // After the result, position 0 is checked, position 1 can no longer be toggled, and
        // position 2 becomes usable.
        assertTrue(switchAt(list, 0).isChecked());
        assertFalse(switchAt(list, 1).isEnabled());
        assertTrue(switchAt(list, 2).isEnabled());
    }

    /** Back from the default-SMS screen into a recreated settings screen: the result comes before its list is made. */
    @Test
    public void becomingDefaultIsStoredWhenTheResultComesBeforeResume() {
        // Created and started but never resumed, so the result reaches the activity before its
        // list exists; calling onActivityResult directly with 1111 skips the popup and the
        // request.
        SmsSettingsActivity activity = Robolectric.buildActivity(SmsSettingsActivity.class,
                new Intent(app, SmsSettingsActivity.class)).create().start().get();
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        activity.onActivityResult(1111, Activity.RESULT_OK, null);
        assertTrue(BipPreferences.getBoolean("useBipForSms", false));
    }

    private SmsSettingsActivity open() {
        Intent intent = new Intent(app, SmsSettingsActivity.class);
        // setup() runs create, start and resume, so the settings list is attached when the
        // activity is returned.
        return Robolectric.buildActivity(SmsSettingsActivity.class, intent).setup().get();
    }

    /**
     * Each lookup idles the main looper so pending adapter changes apply, then lays out at 400 by
     * 1200 to match the configured w400dp-h1200dp, since findViewHolderForAdapterPosition returns
     * null for positions that have not been laid out.
     */
    private static CompoundButton switchAt(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 400, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.settings_row_switch);
    }
}
