package o;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.sysabex.bip.stickercaps.dragabblelistview.DragSortListView;

/**
 * Drags a row of a DragSortListView by its handle (the view {@link #dragHandleViewId} in the row): a press on the
 * handle starts the drag, lifting the finger over another row drops it there.
 */
public final class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    /** Drag init mode: the drag starts as the handle is pressed. */
    public static final int ON_DOWN = 0;

    public int dragHandleViewId;
    public boolean sortEnabled;
    public boolean removeEnabled;
    public int dragInitMode;
    public int dragHandleId;
    public int removeMode;

    private final DragSortListView listView;
    private int dragFrom = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    /** The older browser's setters under their obfuscated names: the handle id, remove and sort on, init and remove mode. */
    public void c(int handleViewId) {
        dragHandleViewId = handleViewId;
    }

    public void b(boolean enabled) {
        removeEnabled = enabled;
    }

    public void a(boolean enabled) {
        sortEnabled = enabled;
    }

    public void a(int mode) {
        dragInitMode = mode;
    }

    public void b(int mode) {
        removeMode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = listView.isDragEnabled() && onHandle(x, y) ? listView.pointToPosition(x, y)
                        : AdapterView.INVALID_POSITION;
                return dragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_MOVE:
                return dragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
                if (dragFrom == AdapterView.INVALID_POSITION) {
                    return false;
                }
                int to = listView.pointToPosition(x, y);
                int from = dragFrom;
                dragFrom = AdapterView.INVALID_POSITION;
                if (to != AdapterView.INVALID_POSITION) {
                    listView.drop(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = AdapterView.INVALID_POSITION;
                return false;
            default:
                return false;
        }
    }

    private boolean onHandle(int x, int y) {
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleViewId);
        if (handle == null) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getHitRect(bounds);
        return bounds.contains(x - row.getLeft(), y - row.getTop());
    }
}
