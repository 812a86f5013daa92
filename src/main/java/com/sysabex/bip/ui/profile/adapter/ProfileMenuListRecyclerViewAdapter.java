/*
 * Lists profile menu entries as rows with an icon and a title, themes each row through
 * ThemeContext, and reports taps to one optional listener. onCreateViewHolder inflates a row and
 * attaches a ProfileMenuClickListener built from this adapter and the new holder. onBindViewHolder
 * fills the row from the shared items list. notifyItemSelected looks up the item at the holder's
 * current position and passes it to listener when one is set.
 */
package com.sysabex.bip.ui.profile.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;

import common.ProfileMenuClickListener;
import common.ProfileMenuModel;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public class ProfileMenuListRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {

    /**
     * Held by reference, not copied. getItemCount, binding and selection all index into this list,
     * so its size bounds every valid position.
     */
    private List<ProfileMenuModel.ProfileMenuItemModel> items;

    public interface ItemClickListener {
        void onItemClick(ProfileMenuModel.ProfileMenuItemModel item);
    }

    /**
     * Public and possibly null. notifyItemSelected does nothing while it is unset.
     */
    public ItemClickListener listener;

    public static class ProfileMenuItemViewHolder extends BipThemeRecyclerViewHolder {
        private ImageView      iconView;
        private TextView       titleView;

        ProfileMenuItemViewHolder(View view){
            super(view);
            iconView = (ImageView)view.findViewById(R.id.image_profile_menu_item);
            titleView = (TextView)view.findViewById(R.id.text_profile_menu_item);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
            // Each of the row's three views takes its color from a separate theme attribute:
            // background, title text and icon tint.
            ThemeUtils.applyBackground(themeContext, itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.applyTextColor(themeContext, titleView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyImageTint(themeContext, iconView, R.attr.themeSettingsIconTint);
        }
    }

    public ProfileMenuListRecyclerViewAdapter(final Context context, final List<ProfileMenuModel.ProfileMenuItemModel> items) {
        super(context, ThemeManager.getInstance());
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.profile_menu_item, parent, false);
        final ProfileMenuItemViewHolder viewHolder = new ProfileMenuItemViewHolder(view);
        // The click listener is attached once per created holder, not on each bind. A recycled
        // holder keeps it, so the item has to be found from the position at click time.
        viewHolder.itemView.setOnClickListener(new ProfileMenuClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final ThemeContext themeContext, final BipThemeRecyclerViewHolder viewHolder, final int position) {
        // position must be in 0..size-1 of items, or get throws.
        final ProfileMenuModel.ProfileMenuItemModel item = this.items.get(position);
        ProfileMenuItemViewHolder holder = (ProfileMenuItemViewHolder)viewHolder;
        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static void notifyItemSelected(final ProfileMenuListRecyclerViewAdapter adapter, final ProfileMenuListRecyclerViewAdapter.ProfileMenuItemViewHolder viewHolder) {
        if (adapter.listener != null) {
            // getAdapterPosition is read when the tap happens, so a row that moved after binding
            // resolves to the item it shows now.
            adapter.listener.onItemClick(adapter.items.get(viewHolder.getAdapterPosition()));
        }
    }
}
