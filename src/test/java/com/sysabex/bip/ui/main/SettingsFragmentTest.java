/*
 * Opens the main screen and stores the preferences that switch on the optional settings rows. It
 * then moves to the More tab, reads every row title from the settings RecyclerView and taps the
 * calls row. The preferences are committed before More is selected, because the settings fragment
 * is only created on that selection and builds its rows then.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The More tab of the main screen: the settings list shows a row per settings screen (the calls row for a user
 * with an app SIP account, the payment row when its toggle is on, the services row when the feature list names
 * ServiceSMS), and tapping a row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SettingsFragmentTest {

    @Test
    public void moreTabListsTheSettingsScreensAndOpensTheTappedOne() throws Exception {
        FragmentActivity activity = MainScreen.launch();
        // feature_list is a bracketed list with spaces. ServiceSMS with a trailing space still
        // counts, as the Operator services row in the expected titles shows.
        PreferenceHelper.getPreferences(activity).edit()
                .putString("sip_account_id_BIPEV", "905301112233")
                .putBoolean("PAYMENT_SETTINGS_TOGGLE", true)
                .putString("feature_list", "[voice, ServiceSMS ]")
                .commit();

        RecentsFragment recents = MainScreen.recents(activity);
        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        bar.setSelectedItemId(NavigationItemType.MORE.ordinal());
        // Idling the main looper runs the pending fragment transaction, so activeFragment is the
        // settings fragment afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recents.activeFragment instanceof SettingsFragment);
        View settings = recents.activeFragment.requireView();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.header_title)).getText().toString());
        RecyclerView list = settings.findViewById(R.id.rcv_listViewSettings);
        // RecyclerView binds view holders only during layout, so the root is laid out before
        // findViewHolderForAdapterPosition is called. At 1080 by 1920, all eight rows fit.
        layout(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.settings_row_title))
                    .getText().toString());
        }
        // Eight rows: Call settings, Mobile payment and Operator services are the three enabled by
        // the preferences above.
        assertEquals(Arrays.asList("Chat settings", "Call settings", "Notifications", "Blocked users", "My account",
                "Mobile payment", "Operator services", "About"), titles);

        // Position 1 is Call settings, so the started intent must name the call settings activity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.settings.CallSettingsActivity", opened.getComponent().getClassName());
    }

    /**
     * Measures and lays out the content root at 1080 by 1920, then drains the main looper so
     * pending layout and binding run.
     */
    private static void layout(FragmentActivity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
