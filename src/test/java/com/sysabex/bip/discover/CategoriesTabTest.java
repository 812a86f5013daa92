/*
 * Builds the discover tab's category row by hand inside a plain FragmentActivity and checks that
 * each category name is bound into its own list child and that only the item at the adapter's
 * static selectedPosition is marked selected. Measuring and laying out at a fixed 1080 by 400
 * pixels makes the RecyclerView create its children, so they can be read by index.
 */
package com.sysabex.bip.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.discover.adapters.CategoriesTabRecyclerViewAdapter;
import com.sysabex.bip.discover.items.CategoriesTabView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import o.ThemeManager;

/** The discover tab's category row (its host NewDiscoverFragment is left out; the test fills the row as it would). */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTabTest {

    @Test
    public void theCategoryRowShowsEachCategoryAndMarksTheSelectedOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoriesTabView tab = new CategoriesTabView(host);
        tab.recyclerView = new BipRecyclerView(host);
        // A horizontal layout keeps both items in one row that fits the 1080 pixel width.
        tab.recyclerView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        tab.adapter = new CategoriesTabRecyclerViewAdapter(ThemeManager.getCurrentTheme());
        tab.adapter.tabs = new ArrayList<>(List.of("All", "Lifestyle"));
        // selectedPosition is static, so it is set before binding, which reads it, and reset at
        // the end of the test.
        CategoriesTabRecyclerViewAdapter.selectedPosition = 1;
        tab.addView(tab.recyclerView);
        host.setContentView(tab);
        tab.recyclerView.setAdapter(tab.adapter);
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Without an explicit measure and layout the RecyclerView has no children for getChildAt
        // to return.
        tab.layout(0, 0, 1080, 400);

        TextView all = tab.recyclerView.getChildAt(0).findViewById(R.id.categoryName);
        TextView lifestyle = tab.recyclerView.getChildAt(1).findViewById(R.id.categoryName);
        assertEquals("All", all.getText().toString());
        assertEquals("Lifestyle", lifestyle.getText().toString());
        assertFalse(all.isSelected());
        // Position 1 is "Lifestyle", so only that item is selected and "All" is not.
        assertTrue(lifestyle.isSelected());
        // Puts back the static default so later tests do not start with position 1 selected.
        CategoriesTabRecyclerViewAdapter.selectedPosition = CategoriesTabView.SELECTED_INDEX_DEFAULT;
    }
}
