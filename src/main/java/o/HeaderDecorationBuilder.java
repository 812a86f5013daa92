/*
 * Collects a spacing and an optional header adapter; build() then returns an item decoration that
 * adds that spacing as a bottom offset to rows the adapter reports as headers.
 */
package o;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewListAdapter;

/** Builds the decoration of a list's header rows: the given space below each header view. */
public final class HeaderDecorationBuilder {
    private final int spacing;
    private BipThemeExtraRecyclerViewListAdapter<?, ?> adapter;

    public HeaderDecorationBuilder(int spacing) {
        this.spacing = spacing;
    }

    public HeaderDecorationBuilder setAdapter(BipThemeExtraRecyclerViewListAdapter<?, ?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        // Captured at build time, so a later setAdapter does not change decorations already built.
        final BipThemeExtraRecyclerViewListAdapter<?, ?> headers = adapter;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Views not bound to a position report NO_POSITION and get no offset; without an
                // adapter no row is spaced.
                if (headers != null && position != RecyclerView.NO_POSITION && headers.isHeaderPosition(position)) {
                    outRect.bottom = spacing;
                }
            }
        };
    }
}
