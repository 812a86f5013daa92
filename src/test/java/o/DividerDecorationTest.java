/*
 * Lays out a four-row list and records the bottom offset that each divider decoration gives each
 * row, as a string of digits. The three builders show the default with the last divider hidden, a
 * size-2 divider that includes the last row, and a condition that alone chooses which rows get
 * one.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A list divider built as the screens build it: every row but the last gets one unless the last is asked for,
 * and a condition (the settings list's "after a section row or at the end") decides alone when set.
 */
@RunWith(RobolectricTestRunner.class)
public class DividerDecorationTest {

    /**
     * Rows are 10 pixels tall in a 500-pixel list, so all four are laid out as children before
     * offsets are read.
     */
    private static RecyclerView list(Context context, int rows) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        return list;
    }

    /**
     * The Rect is reused and only its bottom is appended; offsets here are single digits, so each
     * character stands for one row.
     */
    private static String dividers(RecyclerView list, RecyclerView.ItemDecoration decoration) {
        StringBuilder out = new StringBuilder();
        Rect rect = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            out.append(rect.bottom);
        }
        return out.toString();
    }

    @Test
    public void lastRowGetsNoDividerUnlessAskedAndAConditionDecidesAlone() {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView list = list(context, 4);

        DividerDecoration.DividerBuilder plain = new DividerDecoration.DividerBuilder(context);
        plain.hideLastDivider = true;
        // Rows 0 to 2 get the default size 1, and the last row gets 0: "1110".
        assertEquals("1110", dividers(list, plain.build()));

        DividerDecoration.Builder withLast = new DividerDecoration.Builder(context);
        withLast.showLastDivider = true;
        withLast.size = 2;
        // With showLastDivider set, all four rows get size 2: "2222".
        assertEquals("2222", dividers(list, withLast.build()));

        DividerDecoration.Builder settings = new DividerDecoration.Builder(context);
        // Index 1 and the last index, 3, get a divider and the others do not, giving "0101"; the
        // last row gets one without showLastDivider being set.
        settings.condition = (index, parent) -> index == 1 || index == parent.getAdapter().getItemCount() - 1;
        assertEquals("0101", dividers(list, settings.build()));
    }
}
