// Stand-in for flexible-adapter-ui's SmoothScrollLinearLayoutManager (the served 1.0.0 is Java 21 bytecode): a
// vertical list (smooth scrolling is the layout manager's own).
package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
