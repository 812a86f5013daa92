// Stand-in for FlexibleAdapter's ExpandableViewHolder (eu.davidea:flexible-adapter; the served 5.1.0 is Java 21
// bytecode): the holder of a header row; its rows are shown under it by the adapter's list order.
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ExpandableViewHolder extends FlexibleViewHolder {
    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
