/*
 * Lets a ListView show the rows of a RecyclerView.Adapter. setAdapter wraps the recycler adapter
 * in a BaseAdapter that asks it for the count, ids and view types. The wrapper makes or reuses the
 * adapter's ViewHolders and has the adapter bind them. Any change the recycler adapter reports
 * becomes a whole-list refresh of the ListView.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

/** The app's ListView. */
public class BipListView extends ListView {
    public BipListView(Context context) {
        super(context);
    }

    public BipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows a recycler adapter's rows in this list (each row is made and bound by the adapter's own holder). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(new RecyclerRows(adapter));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class RecyclerRows extends BaseAdapter {
        private final RecyclerView.Adapter adapter;

        RecyclerRows(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            // BaseAdapter only has a whole-set change notice, so every ranged change the recycler
            // adapter reports, of any size, refreshes the whole list.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            // Rows are bound from the recycler adapter's own data, so no item object is handed
            // out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // If the recycler adapter has no stable ids, this is RecyclerView.NO_ID.
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            // The ListView's view-type count stays at its default of one, so convertView may come
            // from a row of another type. Its holder is reused only when the types match;
            // otherwise a new holder is created. For example, a type-5 row offered a view whose
            // holder has type 2 gets a new holder.
            RecyclerView.ViewHolder holder = convertView != null && convertView.getTag() instanceof RecyclerView.ViewHolder
                    && ((RecyclerView.ViewHolder) convertView.getTag()).getItemViewType() == type
                    ? (RecyclerView.ViewHolder) convertView.getTag() : adapter.createViewHolder(parent, type);
            // The holder is stored as the view's tag, so a later getView that receives this view
            // as convertView can find it.
            holder.itemView.setTag(holder);
            adapter.bindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
