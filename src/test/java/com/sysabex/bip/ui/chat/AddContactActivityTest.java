/*
 * Opens the contact card screen from an intent whose VCARD_PATH extra holds a card file path, or
 * the card text itself when IS_SENDING_CONTACT is set. The first test writes a card to the cache
 * dir and checks the name and the extra rows. It then checks that the add button starts a chooser
 * wrapping a view intent for a content URI under the app's provider authority. The other tests
 * pass card text directly: one card gives its photo as a URI, and one builds its name from the N
 * field. The second returns that text unchanged as the result.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.robolectric.Shadows.shadowOf;

/** A received contact card opens on its own screen; "Add to contacts" hands the card to the system's contact viewer. */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    @Test
    public void cardShowsAndGoesToTheContactsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static map; tests share it, but each has its own data dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is made accessible before it is read statically. It must be
        // cleared before the screen builds its URI, so the root is resolved against this test's
        // cache dir.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File card = new File(app.getCacheDir(), "ayse.vcf");
        try (FileWriter out = new FileWriter(card)) {
            // The card uses CRLF line ends. It has one phone and one email, which become the two
            // extra rows checked below.
            out.write("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayse Yilmaz\r\nTEL:0530-111-22-33\r\n"
                    + "EMAIL:ayse@example.com\r\nEND:VCARD\r\n");
        }
        Intent intent = new Intent(app, AddContactActivity.class).putExtra(AddContactActivity.VCARD_PATH, card.getPath());
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();

        assertEquals("Ayse Yilmaz", ((TextView) screen.findViewById(R.id.contact_info_name_text)).getText().toString());
        LinearLayout rows = screen.findViewById(R.id.others_container_layout);
        assertEquals(2, rows.getChildCount());
        // The phone row shows the number with its dashes removed, so "0530-111-22-33" becomes
        // "05301112233".
        assertEquals("05301112233", ((TextView) rows.getChildAt(0).findViewById(R.id.value_texview)).getText().toString());

        screen.findViewById(R.id.btnAddToContacts).performClick();
        // The started intent is a chooser, and the view intent for the card sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        assertTrue(view.getData().toString().startsWith("content://com.sysabex.bip.provider/"));
    }

    /** A card whose photo is a link, not embedded data, shows the name's placeholder instead. */
    @Test
    public void aCardWithALinkedPhotoOpens() {
        Application app = RuntimeEnvironment.getApplication();
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ali Demir\r\nPHOTO;VALUE=uri:https://example.com/ali.jpg\r\n"
                + "TEL:+90 530 111 22 33\r\nEND:VCARD\r\n";
        // With sending mode set, the extra is read as card text rather than as a path.
        Intent intent = new Intent(app, AddContactActivity.class).putExtra(AddContactActivity.VCARD_PATH, card)
                .putExtra(AddContactActivity.IS_SENDING_CONTACT, true);
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();

        assertEquals("Ali Demir", ((TextView) screen.findViewById(R.id.contact_info_name_text)).getText().toString());
    }

    /** Sending mode: the card text comes in the extra, and "Send" hands the same text back to the chat. */
    @Test
    public void sendingModeReturnsTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        // There is no FN line, so the displayed name comes from the N field: the given name "Ali"
        // followed by the family name "Demir".
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Demir;Ali;;;\r\nTEL:+90 530 111 22 33\r\nEND:VCARD\r\n";
        Intent intent = new Intent(app, AddContactActivity.class).putExtra(AddContactActivity.VCARD_PATH, card)
                .putExtra(AddContactActivity.IS_SENDING_CONTACT, true);
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();

        assertEquals("Ali Demir", ((TextView) screen.findViewById(R.id.contact_info_name_text)).getText().toString());
        screen.findViewById(R.id.btnAddToContacts).performClick();
        // Pressing the button sets RESULT_OK with the unchanged card text and finishes the screen.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(card, shadowOf(screen).getResultIntent().getStringExtra(AddContactActivity.VCARD_PATH));
        assertTrue(screen.isFinishing());
    }
}
