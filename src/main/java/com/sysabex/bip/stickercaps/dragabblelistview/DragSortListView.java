package com.sysabex.bip.stickercaps.dragabblelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows the user drags to a new place: its controller (the float view manager, also its touch listener)
 * follows the drag, and a drop hands the two positions to the drop listener.
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Follows a drag from the touch events of the list. */
    public interface FloatViewManager {
    }

    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private boolean dragEnabled = true;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled && floatViewManager != null;
    }

    /** A finished drag: the row at {@code from} goes to {@code to}. */
    public void drop(int from, int to) {
        if (dropListener != null) {
            dropListener.drop(from, to);
        }
    }
}
