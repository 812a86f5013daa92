/*
 * Shows a horizontal row of icon-and-title menu entries and passes a tap on an entry to listeners
 * as that entry's id. Builder collects entries, resolving each title from a string resource. build
 * then creates the menu, registers the builder's listener, shares its item list with a new adapter
 * and attaches that adapter. Each entry has a checked flag: setItemChecked changes it by id and
 * redraws all rows, and an unchecked entry has its core view hidden and ignores taps.
 */
package com.sysabex.bip.ui.chat.gallery.selected;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import common.UiUtils;

public final class MediaMenu implements BipRecyclerView.OnItemClickListener
{

    static class ItemViewHolder extends BipThemeRecyclerViewHolder
    {

        ImageView icon;
        TextView title;
        View core;

        ItemViewHolder(View view)
        {
            super(view);
            core = view.findViewById(R.id.list_item_media_core);
            icon = (ImageView) view.findViewById(R.id.list_item_media_menu_icon);
            title = (TextView) view.findViewById(R.id.list_item_media_menu_title);
        }


        @Override
        public final void applyTheme(ThemeContext theme)
        {
            ThemeUtils.applyTextColor(theme, title, R.attr.themeHeaderContentColor);
        }

    }

    /**
     * One menu entry. id is the value listeners receive, and checked starts true, so every added
     * entry is visible and clickable at first.
     */
    static final class MenuItem2
    {
        int id;
        int iconRes;
        String title;
        boolean checked = true;

        public MenuItem2(int id, int iconRes, String title)
        {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    class MenuRecyclerAdapter extends BipThemeRecyclerViewAdapter
    {

        private MediaMenu owner;
        List<MenuItem2> items;
        private Context context;


        public MenuRecyclerAdapter(final Context context,
                final List<MenuItem2> items)
        {
            super(context, ThemeManager.getCurrentTheme());
            this.owner = MediaMenu.this;
            this.context = context;
            this.items = items;
        }


        @Override
        public int getItemCount()
        {
            return items != null ? items.size() : 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                final ViewGroup parent, final int viewType)
        {
            final View v = LayoutInflater.from(context).inflate(R.layout.list_item_media_menu, parent, false);
            return new ItemViewHolder(v);
        }


        @Override
        public final void onBindViewHolder(ThemeContext theme,
                BipThemeRecyclerViewHolder viewHolder, int position)
        {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            MenuItem2 item = getItemAt(position);

            // An unchecked entry keeps its place in the list and only its core view is hidden, so
            // the positions of the other entries do not shift.
            UiUtils.setVisible(item.checked, holder.core);
            holder.icon.setImageResource(item.iconRes);
            ThemeUtils.applyTint(theme, holder.icon, R.attr.themeHeaderContentColor);
            // A null or empty title is shown as an empty string.
            holder.title.setText(TextUtils.isEmpty(item.title) ? ""
                    : item.title);
        }


        /**
         * Returns null for a position outside the list; onItemClick checks for that null.
         */
        private MenuItem2 getItemAt(final int position)
        {
            return (position < 0) || (position >= getItemCount()) ? null
                    : items.get(position);
        }

    }

    Context context;

    BipRecyclerView recyclerView;

    List<MenuItem2> items = new ArrayList<>();

    MenuRecyclerAdapter adapter;

    List<OnMenuItemClickListener> listeners = new ArrayList<>();

    /**
     * Private, so menus come only from Builder.build, which sets the adapter and items this
     * constructor leaves unset.
     */
    private MediaMenu(final Context context)
    {
        this.context = context;
        recyclerView = new BipRecyclerView(this.context);
        recyclerView.addOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Changes only the first entry with a matching id. An unknown id changes nothing but still
     * rebinds every row. It needs the adapter that build attaches.
     */
    public final void setItemChecked(int id, boolean checked)
    {
        for (MenuItem2 item : items)
        {
            if (item.id == id)
            {
                item.checked = checked;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Taps on an unchecked or out-of-range entry reach no listener, yet the tap is still reported
     * as handled.
     */
    @Override
    public final boolean onItemClick(BipRecyclerView view, View child, int position,
            MotionEvent event)
    {
        MenuItem2 item = adapter.getItemAt(position);
        if (item != null && item.checked)
        {
            for (final OnMenuItemClickListener listener : listeners)
            {
                listener.onMenuItemClick(item.id);
            }
        }
        return true;

    }

    public interface OnMenuItemClickListener
    {
        void onMenuItemClick(int id);
    }

    public static final class Builder
    {
        private Context context;
        private ArrayList<MenuItem2> items = new ArrayList<>();
        /**
         * Has no setter in Builder; build registers whatever value this field holds when it runs.
         */
        OnMenuItemClickListener listener = null;

        public Builder(Context context)
        {
            this.context = context;
        }


        /**
         * The title resource is resolved to a string at once, so the entry keeps that fixed text.
         */
        public final Builder addItem(int id, int icon, int title)
        {
            String title2 = context.getString(title);
            items.add(new MenuItem2(id, icon, title2));
            return this;
        }


        public final MediaMenu build()
        {
            MediaMenu menu = new MediaMenu(context);
            OnMenuItemClickListener listener = this.listener;
            if (!menu.listeners.contains(listener))
            {
                menu.listeners.add(listener);
            }
            // The menu, its adapter and the builder all share this one list object.
            // setItemChecked's changes are therefore what the adapter draws, and a second build
            // from the same builder would share the list with the first menu.
            menu.items = items;
            menu.adapter = menu.new MenuRecyclerAdapter(menu.context, menu.items);
            menu.recyclerView.setAdapter(menu.adapter);
            return menu;
        }
    }

}
