/*
 * Drives the Contact us flow under Robolectric. It clicks position 2 of the About list and
 * resolves the started intent to ContactActivity. It then builds that activity from the same
 * intent and checks the suggestion/complaint choice, the Send button's length gate, and the toast
 * after Send. The contacts permissions are granted before the form is built. Each later step
 * relies on the form built here.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * About -> Contact us: the row opens the declared form; Send is enabled from five characters on. Sending first
 * builds the log archive, whose file names are hidden strings, so the user gets "The operation failed." there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ContactActivityTest {

    @Test
    public void contactUsFormStopsAtTheLogArchive() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Idle the main looper so the RecyclerView's posted binding work runs first; otherwise the
        // holder at position 2 can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) about.findViewById(R.id.recylerview_settings_about)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest declares a target for the
        // intent and that the target is ContactActivity, not just that some intent was started.
        assertEquals(ContactActivity.class.getName(), about.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // Granted on the shadow application before the form is built, so any permission check the
        // form runs during setup sees both permissions as granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactActivity form = Robolectric.buildActivity(ContactActivity.class, opened).setup().get();
        assertEquals("Contact us", ((TextView) form.findViewById(R.id.header_textview)).getText().toString());
        // Tapping the option already chosen keeps it chosen.
        form.findViewById(R.id.rel_contact_suggestion_container).performClick();
        assertTrue(((CompoundButton) form.findViewById(R.id.cb_contact_suggestion)).isChecked());
        assertFalse(((CompoundButton) form.findViewById(R.id.cb_contact_complaint)).isChecked());
        EditText message = form.findViewById(R.id.edt_contact_message);
        message.setText("help");
        // "help" has four characters, one short of the threshold. "hello" has five, the first
        // length that enables Send.
        assertFalse(form.findViewById(R.id.btn_contact_send).isEnabled());
        message.setText("hello");
        assertTrue(form.findViewById(R.id.btn_contact_send).isEnabled());

        form.findViewById(R.id.btn_contact_send).performClick();
        // The failure toast is posted to the main looper, so it must be idled before ShadowToast
        // is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("The operation failed."));
    }
}
