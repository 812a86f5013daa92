package common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** The list of the service, map, message-info and payment screens: the app's BipRecyclerView under the name they use. */
public class RecentListView extends BipRecyclerView {

    public RecentListView(Context context) {
        super(context);
    }

    public RecentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A touch on a row; true when the listener used it. */
    public interface OnItemTouchListener {
        boolean onItemTouch(RecentListView listView, View view, int position, MotionEvent event);
    }

    /** An action picked from the list's action bar; true when handled. */
    public interface ActionListener {
        boolean onPageActionSelected(RecentListView listView, int id);
    }
}
