package common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

    /** Shows the rows of a list (cursor) adapter, each row the view the adapter makes for it, top to bottom. */
    public void setAdapter(ListAdapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        setAdapter(new ListAdapterRows(adapter));
    }

    /** The list follows the list adapter's changes (a new cursor shows its rows). */
    public void attachAdapter(ListAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onInvalidated() {
                onChanged();
            }
        });
    }

    private static final class ListAdapterRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ListAdapter rows;

        ListAdapterRows(ListAdapter rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout row = (FrameLayout) holder.itemView;
            View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
            View view = rows.getView(position, old, row);
            if (view != old) {
                row.removeAllViews();
                row.addView(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return rows.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return rows.getCount();
        }
    }

    /** Hands a tap on a row to [listener] with the row's view and position. */
    public void setOnItemTouchListener(final OnItemTouchListener listener) {
        final android.view.GestureDetector taps = new android.view.GestureDetector(getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView list, @NonNull MotionEvent event) {
                View row = findChildViewUnder(event.getX(), event.getY());
                if (row == null || !taps.onTouchEvent(event)) return false;
                int position = getChildAdapterPosition(row);
                return position != NO_POSITION && listener.onItemTouch(RecentListView.this, row, position, event);
            }
        });
    }

    /** A touch on a row; true when the listener used it. */
    public interface OnItemTouchListener {
        boolean onItemTouch(RecentListView listView, View view, int position, MotionEvent event);
    }

    /** An action of the list's pages (the group-photo search: its end shows, the next page is asked for); true when handled. */
    public interface ActionListener {
        boolean onPageActionSelected(RecentListView listView, int id);
    }
}
