/*
 * Shows the sheet twice on one host, each time with SPAM and OTHER as its types and a listener
 * that records "type:text" into reported. In the first round the test clicks the SPAM row and
 * expects an empty text and the sheet gone. In the second it clicks OTHER, fills the edit text
 * that appears and confirms with the tick.
 */
package com.sysabex.bip.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.channel.dialogs.ReportTypeActionSheetFragment;
import com.sysabex.entities.complaintmanager.ComplaintType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel report sheet, shown by its own (nothing in the tree opens it): a listed type is reported at once, OTHER with its text. */
@RunWith(RobolectricTestRunner.class)
public class ReportTypeActionSheetFragmentTest {
    /**
     * Every report the listener receives, as TYPE:text; it keeps growing across both rounds.
     */
    private final List<String> reported = new ArrayList<>();

    private ReportTypeActionSheetFragment show(FragmentActivity host) {
        ReportTypeActionSheetFragment sheet = new ReportTypeActionSheetFragment();
        Bundle args = new Bundle();
        // The array order sets the row positions: SPAM at 0 and OTHER at 1.
        args.putSerializable(ReportTypeActionSheetFragment.LIST, new ComplaintType[]{ComplaintType.SPAM, ComplaintType.OTHER});
        sheet.setArguments(args);
        sheet.setOnComplaintSelectedListener((type, text) -> reported.add(type + ":" + text));
        sheet.show(host.getSupportFragmentManager(), "report");
        // Runs the pending show transaction so that requireView has a view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireView().findViewById(R.id.channelReportTypeRecylerview);
        // Measures with UNSPECIFIED specs, then lays out at a fixed size, so the RecyclerView
        // creates its row holders; before layout, findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        return sheet;
    }

    private static View row(ReportTypeActionSheetFragment sheet, int position) {
        RecyclerView list = sheet.requireView().findViewById(R.id.channelReportTypeRecylerview);
        // The holder's item view is the whole row; the test casts it to TextView, so each row is a
        // single TextView.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aListedTypeIsReportedAtOnceAndOtherWithItsText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportTypeActionSheetFragment sheet = show(host);
        assertEquals("Spam", ((TextView) row(sheet, 0)).getText().toString());
        assertEquals("Other", ((TextView) row(sheet, 1)).getText().toString());
        row(sheet, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text after the colon is empty rather than "null", so a listed type is reported with
        // an empty string.
        assertEquals("[SPAM:]", reported.toString());
        assertFalse(sheet.isAdded());

        // A new sheet instance, since the first one was dismissed.
        sheet = show(host);
        row(sheet, 1).performClick();
        EditText text = sheet.requireView().findViewById(R.id.report_edit_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        text.setText("Fake giveaway");
        sheet.getTickImageView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SPAM:, OTHER:Fake giveaway]", reported.toString());
        // Accepts a dismissal that is still in progress as well as one that has finished.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
