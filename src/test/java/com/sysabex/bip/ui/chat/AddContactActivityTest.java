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
        File card = new File(app.getCacheDir(), "ayse.vcf");
        try (FileWriter out = new FileWriter(card)) {
            out.write("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayse Yilmaz\r\nTEL:0530-111-22-33\r\n"
                    + "EMAIL:ayse@example.com\r\nEND:VCARD\r\n");
        }
        Intent intent = new Intent(app, AddContactActivity.class).putExtra(AddContactActivity.VCARD_PATH, card.getPath());
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();

        assertEquals("Ayse Yilmaz", ((TextView) screen.findViewById(R.id.contact_info_name_text)).getText().toString());
        LinearLayout rows = screen.findViewById(R.id.others_container_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("05301112233", ((TextView) rows.getChildAt(0).findViewById(R.id.value_texview)).getText().toString());

        screen.findViewById(R.id.btnAddToContacts).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        assertTrue(view.getData().toString().startsWith("content://com.sysabex.bip.provider/"));
    }
}
