// Stand-in for flexible-adapter-ui's SmoothScrollGridLayoutManager (the served 1.0.0 is Java 21 bytecode): a grid
// (smooth scrolling is the layout manager's own).
package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {
    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
