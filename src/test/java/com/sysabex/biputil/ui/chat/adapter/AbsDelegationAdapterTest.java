/*
 * Builds an AbsDelegationAdapter over a two-row MatrixCursor and registers one delegate per row
 * kind. It then checks the view type count and the view type at each position. Each delegate
 * claims a row through isForRow by comparing the row's kind column with its own kind.
 */
package com.sysabex.biputil.ui.chat.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DelegatesManager;

/** A delegation adapter with two row kinds: each row's view type is its kind's, so a recycled row keeps its kind. */
@RunWith(RobolectricTestRunner.class)
public class AbsDelegationAdapterTest {

    @Test
    public void eachRowHasItsDelegatesViewType() {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "kind"});
        rows.addRow(new Object[]{1, 0});
        rows.addRow(new Object[]{2, 1});
        // Only the cursor matters for view types here; the other arguments are left empty or zero.
        AbsDelegationAdapter adapter = new AbsDelegationAdapter(RuntimeEnvironment.getApplication(), 0, rows, new String[0], new int[0], 0);
        adapter.delegatesManager.addDelegate(new KindDelegate(0)).addDelegate(new KindDelegate(1));

        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
    }

    private static final class KindDelegate implements DelegatesManager.Delegate {
        private final int kind;

        KindDelegate(int kind) {
            this.kind = kind;
        }

        @Override
        public boolean isForRow(Cursor cursor) {
            // Column 1 is the kind column, read from the row the cursor is positioned on when
            // asked.
            return cursor.getInt(1) == kind;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return new TextView(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
        }
    }
}
