/*
 * Opens My account through the launcher path. tapMoreRow starts the main screen, switches the
 * recents bottom bar to More, lays the content out at a fixed 1080 by 1920 pixels so the list's
 * rows get view holders, and clicks the row with the wanted title. AccountActivity is built from
 * the intent that click recorded; it must show the registered number with a leading plus and
 * finish when its back button is pressed. Other settings tests in the package reuse tapMoreRow.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More -> My account, for the user registered as 905551112233: the screen shows that number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AccountActivityTest {

    @Test
    public void myAccountRowShowsTheRegisteredNumber() throws Exception {
        Intent opened = tapMoreRow("My account");
        assertEquals(AccountActivity.class.getName(), opened.getComponent().getClassName());

        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, opened).setup().get();
        assertEquals("My account", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
        assertEquals("+905551112233", ((TextView) screen.findViewById(R.id.txt_account_number)).getText().toString());
        // The click goes to the header's inner back view, which is what finishes the screen.
        screen.findViewById(R.id.headerNavigationBackButtonInner).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Starts the launcher as a registered user, opens the More tab and taps the row with this title. */
    static Intent tapMoreRow(String title) throws Exception {
        FragmentActivity main = MainScreen.launch();
        RecentsFragment recents = MainScreen.recents(main);
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.MORE.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.findViewById(android.R.id.content);
        // Measuring and laying out the content at an exact size makes the RecyclerView bind its
        // visible rows; without it findViewHolderForAdapterPosition returns null for every
        // position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A second idle runs any work posted during layout, such as row binding, before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = recents.requireView().findViewById(R.id.rcv_listViewSettings);
        // Rows are matched by exact title text; only rows that fit in the laid-out height have
        // view holders, so the wanted row must lie within the first 1920 pixels.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.settings_row_title)).getText().toString())) {
                row.performClick();
                // Returns on the first matching title, with the intent the click recorded on the
                // main activity.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // A title that matches no row fails the calling test, naming the missing title.
        throw new AssertionError("no row " + title);
    }
}
