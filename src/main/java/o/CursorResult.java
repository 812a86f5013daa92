package o;

import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.ui.base.adapters.BipExtraCursorRecyclerViewAdapter;

/**
 * What a search row delegate reads of its list: the list's cursor (data, also named results) and whether rows or
 * header views are there (the first row draws its top margin or divider after a header).
 */
public final class CursorResult {
    public final CursorState data;
    public final CursorState results;
    private final BipExtraCursorRecyclerViewAdapter<?> adapter;

    public CursorResult(BipExtraCursorRecyclerViewAdapter<?> adapter) {
        this.adapter = adapter;
        this.data = adapter.cursorState;
        this.results = adapter.cursorState;
    }

    /** No rows in the list's cursor. */
    public boolean isEmpty() {
        return !data.dataValid || CursorUtils.getCount(data.cursor) <= 0;
    }

    /** A header view stands above the first row. */
    public boolean hasPreviousSection() {
        return !adapter.headerItems.isEmpty();
    }

    /** Section 0 (the header views) shows. */
    public boolean isVisible(int section) {
        return section == 0 ? hasPreviousSection() : !isEmpty();
    }
}
