/*
 * Builds and shows a popup menu listing label/value pairs next to an anchor view. showMoreMenu
 * inflates the menu layout, gives the popup a fixed default width and wrap-content height, and
 * shows it either as a drop-down under the anchor or at the bottom-left of the anchor's window. It
 * then binds a ListAdapter whose row taps call the caller's ItemClickListener and dismiss the
 * popup. In each pair, the first string is the visible text and the second is both the row's
 * content description and the value handed to the listener.
 */
package com.sysabex.bip.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.List;

public class MoreMenuDialog {
    /**
     * Receives the tapped row's position and the second string of that row's pair.
     */
    public interface ItemClickListener {
        public void onItemSelected(int position, String btnCDText);
    }

    public enum Anchor {
        TOP, BOTTOM
    }

    /**
     * Returns the popup so the caller can dismiss it. lstItems must be non-null because the
     * adapter reads its size. clickListener is called without a null check on each tap. If anchor
     * is null, neither branch runs and the popup is returned unshown.
     */
    public static PopupWindow showMoreMenu(final Context context, View anchorView,
                                           List<Pair<String, String>> lstItems, Anchor anchor, final ItemClickListener clickListener) {
        int width;
        int height;
        final PopupWindow popMoreMenu;

        LayoutInflater inflater = LayoutInflater.from(context);
        View packageView = inflater.inflate(R.layout.layout_more_menu, null);
        final ListHolder holder = new ListHolder(packageView);

        width = (int) (context.getResources().getDimension(R.dimen.popup_width_default));
        height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The last argument makes the popup focusable. With the transparent background and
        // outside-touchable set below, a touch outside the popup dismisses it.
        popMoreMenu = new PopupWindow(packageView, width, height, true);
        popMoreMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popMoreMenu.setOutsideTouchable(true);

        if (anchor == Anchor.TOP) {
            // Drops down under the anchor, moved up 20 pixels so it overlaps the anchor's bottom
            // edge.
            popMoreMenu.showAsDropDown(anchorView, 0, -20);
        } else if (anchor == Anchor.BOTTOM) {
            // showAtLocation positions against the anchor's window, not the anchor itself. The y
            // offset lifts the popup above the bottom edge by msg_option_offset_margin pixels.
            popMoreMenu.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, context
                    .getResources().getDimensionPixelOffset(R.dimen.msg_option_offset_margin));
        }

        // The listener is called before dismiss, so it runs while the popup is still showing.
        ListAdapter adapter = new ListAdapter(context, lstItems) {
            @Override
            void onItemClick(int position, String name) {
                clickListener.onItemSelected(position, name);
                popMoreMenu.dismiss();
            }
        };
        holder.list.setAdapter(adapter);

        return popMoreMenu;
    }

    /**
     * Adapter over the label/value pairs. Subclasses decide what a row tap does by implementing
     * onItemClick.
     */
    static abstract class ListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater mInflater;
        List<Pair<String, String>> lstItems;

        public ListAdapter(Context context, List<Pair<String, String>> items) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.lstItems = items;
        }

        @Override
        public int getCount() {
            return lstItems.size();
        }

        @Override
        public Object getItem(int position) {
            return lstItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unneccessary calls
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_more_menu_list, parent, false);
                holder = new ItemViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.title.setText(lstItems.get(position).first);
            holder.title.setContentDescription(lstItems.get(position).second);
            // A new listener is set on every bind because a recycled row still holds its old
            // listener. Without this, a tap would report the row's previous position.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, lstItems.get(position).second);
                }
            });

            return convertView;
        }

        abstract void onItemClick(int position, String name);

        /**
         * Caches a row's title and container views in the row's tag, so recycled rows skip
         * findViewById.
         */
        static class ItemViewHolder {
            TextView title;
            RelativeLayout row;

            public ItemViewHolder(View v) {
                this.title = (TextView) v.findViewById(R.id.title);
                this.row = (RelativeLayout) v.findViewById(R.id.row);
            }
        }
    }

    /**
     * Holds the ListView found in the inflated popup layout.
     */
    static class ListHolder {
        ListView list;

        public ListHolder(View v) {
            list = (ListView) v.findViewById(R.id.list);
        }
    }
}
