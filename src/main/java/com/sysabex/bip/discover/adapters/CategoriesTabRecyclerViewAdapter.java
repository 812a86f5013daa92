/*
 * Shows category names as themed tabs and marks the tab at the shared selectedPosition as
 * selected. tabs must be assigned before the adapter is asked for its count or rows. To move the
 * selection, change selectedPosition and bind the rows again.
 */
package com.sysabex.bip.discover.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeTextView;

import java.util.ArrayList;

public class CategoriesTabRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {


    /**
     * Raw list of String names; it stays null until assigned, and getItemCount throws
     * NullPointerException until then.
     */
    public ArrayList tabs;
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them; 0
     * selects the first tab.
     */
    public static int selectedPosition = 0;

    public CategoriesTabRecyclerViewAdapter(Theme theme) {
        super(theme);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(DiscoverLayouts.category_tab_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        CategoriesTabRecyclerViewAdapter.ViewHolder holder2 = (CategoriesTabRecyclerViewAdapter.ViewHolder) holder;
        String item = (String) this.tabs.get(position);
        holder2.categoryName.setText(item);

        // Selection is evaluated only here, so a changed selectedPosition appears only after the
        // row is bound again.
        holder2.categoryName.setSelected(selectedPosition == position);

        holder2.categoryName.applyTheme(theme);
    }

    @Override
    public int getItemCount() {
        return this.tabs.size();
    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {

        public final BipThemeTextView categoryName;

        public ViewHolder(View view) {
            super(view);
            this.categoryName = view.findViewById(DiscoverIds.categoryName);
        }

        @Override
        public void applyTheme(Theme theme) {
            // Only the category name carries theming in this row.
            this.categoryName.applyTheme(theme);
        }

    }
}
