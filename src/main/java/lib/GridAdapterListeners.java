/*
 * Holds the games grid's click listener, which ties one adapter to one item position and forwards
 * every tap to the adapter's static handleItemClick.
 */
package lib;

import android.view.View;

import com.sysabex.bip.gaming.util.GridAdapter;

/** The games grid's click listeners. */
public final class GridAdapterListeners {
    private GridAdapterListeners() {
    }

    /** A tap on a grid game. */
    public static final class ItemClickListener implements View.OnClickListener {
        private final GridAdapter adapter;
        /**
         * The position is captured when the listener is created, so a click reports that value.
         */
        private final int position;

        public ItemClickListener(GridAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The clicked view is ignored; only the captured adapter and position reach
            // handleItemClick.
            GridAdapter.handleItemClick(adapter, position);
        }
    }
}
