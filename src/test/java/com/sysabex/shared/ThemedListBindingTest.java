/*
 * Checks that both bind entry points of the themed adapter base class are reached after the holder
 * is themed, and that the cursor helper walks every row. Each adapter hands out Row holders that
 * log "theme" and "bind" in call order, and show() gives the list a real size so that rows are
 * created and bound during layout. The cursor test uses an in-memory MatrixCursor and records what
 * the helper reads from each row.
 */
package com.sysabex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.BipTheme;

/**
 * Themed lists bind each row through the one bind method the adapter overrides, whichever of the names
 * it uses, after the row holder has applied the theme; cursor rows are all visited and the cursor closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemedListBindingTest {

    /**
     * Records calls in order: applyTheme adds "theme" and the adapters add "bind", so the list
     * proves the theme came first.
     */
    static final class Row extends BipThemeRecyclerViewHolder {
        final List<String> calls = new ArrayList<>();

        Row(View view) {
            super(view);
        }

        @Override
        public void applyTheme(Theme theme) {
            calls.add("theme");
        }
    }

    /**
     * Binds through onBindThemedViewHolder, which takes a Theme; its two items give two rows to
     * lay out.
     */
    static final class ByThemedName extends BipThemeRecyclerViewAdapter {
        final List<String> items = Arrays.asList("a", "b");

        ByThemedName() {
            super(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(new TextView(parent.getContext()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            ((Row) holder).calls.add("bind");
        }
    }

    /**
     * Binds through bindItem, which takes a BipTheme instead; with one item, position 0 gives the
     * text "item 0".
     */
    static final class ByItemName extends BipThemeRecyclerViewAdapter {
        ByItemName() {
            super(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(new TextView(parent.getContext()));
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void bindItem(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
            ((Row) holder).calls.add("bind");
        }
    }

    /**
     * A RecyclerView creates and binds children only during layout, which needs a layout manager,
     * an adapter and a measured size; a 400 by 800 frame leaves room for every row.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Application app = ApplicationProvider.getApplicationContext();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(app);
        root.addView(list, new FrameLayout.LayoutParams(400, 800));
        // Measuring with EXACTLY specs and then laying out triggers the adapter calls; without
        // both steps the list would have no children to inspect.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void rowsAreThemedThenBoundThroughTheOverriddenBind() {
        RecyclerView list = show(new ByThemedName());
        // Both TextView rows fit within 800 pixels, so both are laid out as children.
        assertEquals(2, list.getChildCount());
        Row first = (Row) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("a", ((TextView) first.itemView).getText().toString());
        // The holder is themed before the adapter's bind runs, on the same holder instance.
        assertEquals(Arrays.asList("theme", "bind"), first.calls);

        RecyclerView other = show(new ByItemName());
        Row only = (Row) other.getChildViewHolder(other.getChildAt(0));
        assertEquals("item 0", ((TextView) only.itemView).getText().toString());
        assertEquals(Arrays.asList("theme", "bind"), only.calls);
    }

    @Test
    public void useCursorVisitsEveryRowThenClosesTheCursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "body"});
        cursor.addRow(new Object[]{1L, "x"});
        // A null body checks how a missing column value is read.
        cursor.addRow(new Object[]{2L, null});
        List<String> seen = new ArrayList<>();
        ViewUtils.useCursor(cursor, c -> {
            // String.valueOf turns a null read into "null", so the second row shows up as "null"
            // in the list.
            seen.add(String.valueOf(ViewUtils.getStringByName(c, "body")));
            // The callback is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(Arrays.asList("x", "null"), seen);
        // The cursor is closed once the helper has visited both rows, with no close call in the
        // test.
        assertTrue(cursor.isClosed());
    }
}
