/*
 * Checks, under Robolectric, that the grid caps adapter hides a row's new label when the cap's id
 * is in the stored "my_caps" list, and shows it for any other cap. The test writes that list to
 * the "caps_store" preferences before it builds the adapter. An @After hook clears the same file
 * so the stored list does not reach later tests.
 */
package com.sysabex.bip.stickercaps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.caps.adapters.CapsListAdapter;
import com.sysabex.bip.stickercaps.caps.helper.LayoutType;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The caps list (grid): each cap's image row, labelled "new" until the cap is among the user's caps. */
@RunWith(RobolectricTestRunner.class)
public class CapsListAdapterTest {

    /**
     * Private preferences are keyed by file name within the app, so clearing through the
     * application context empties the same "caps_store" file that the test wrote through the
     * activity.
     */
    @After
    public void forgetMyCaps() {
        com.sysabex.bip.AppContextHolder.getContext().getSharedPreferences("caps_store", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void aCapIsLabelledNewUntilItIsAmongMyCaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The user keeps one cap (the store's JSON list of caps).
        activity.getSharedPreferences("caps_store", Context.MODE_PRIVATE).edit()
                .putString("my_caps", "[{\"id\":\"c-mine\",\"url\":\"https://caps.test/mine.png\"}]").commit();
        // Both caps use the same 100 by 50 sizes, so the two rows differ only in id, url and the
        // third flag; the id "c-mine" matches the stored entry.
        GalleryCap mine = new GalleryCap("c-mine", "https://caps.test/mine.png", false, null, false, 100, 50);
        GalleryCap other = new GalleryCap("c-other", "https://caps.test/other.png", true, null, false, 100, 50);
        CapsListAdapter adapter = new CapsListAdapter(activity, Arrays.asList(mine, other), LayoutType.GRID, 0, 0);
        FrameLayout parent = new FrameLayout(activity);

        // A null convertView makes the adapter build a new row for each position, so the two rows
        // are separate views and one cannot recycle the other's label state.
        View mineRow = adapter.getView(0, null, parent);
        View otherRow = adapter.getView(1, null, parent);

        assertEquals(View.GONE, mineRow.findViewById(R.id.rm_newLabel).getVisibility());
        assertEquals(View.VISIBLE, otherRow.findViewById(R.id.rm_newLabel).getVisibility());
    }
}
