/*
 * Feeds a RecyclerView with profile menu entries, each row showing an icon and a title from the
 * profile_menu_item layout. Each created row gets a ProfileMenuItemClickHandler bound to this
 * adapter and that row's holder. A click goes through the static handleItemClick, which reads the
 * holder's current adapter position and passes the matching item to the public listener, if one
 * has been set. The constructor stores the caller's list reference, so later changes to that list
 * appear only after the caller notifies the adapter.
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

import java.util.List;

import common.ProfileMenu;
import common.ProfileMenuItemClickHandler;

public class ProfileMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProfileMenu.Item> items;
    private Context context;
    /**
     * Public and optional. While it is null, row clicks are ignored.
     */
    public ProfileMenuItemClickListener listener;

    public ProfileMenuListAdapter(Context context, List<ProfileMenu.Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.context).inflate(R.layout.profile_menu_item, parent, false);
        ProfileMenuItemViewHolder viewHolder = new ProfileMenuItemViewHolder(view);

        // The handler is attached once per created row, not on every bind. That is why the
        // position is looked up at click time instead of being captured here.
        viewHolder.itemView.setOnClickListener(new ProfileMenuItemClickHandler(this, viewHolder));

        return viewHolder;
    }

    public static void handleItemClick(ProfileMenuListAdapter adapter, ProfileMenuItemViewHolder viewHolder) {
        if (adapter.listener != null) {
            // The position is read when the click happens, so a recycled row reports the item it
            // shows now rather than the one it was created for.
            int position = viewHolder.getAdapterPosition();
            adapter.listener.onItemClick(adapter.items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileMenu.Item data = this.items.get(position);
        ProfileMenuItemViewHolder viewHolder = (ProfileMenuItemViewHolder) holder;

        // The title and icon come straight from the item's fields. Nothing else in the row changes
        // with the item.
        viewHolder.title.setText(data.title);
        viewHolder.icon.setImageResource(data.iconResId);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface ProfileMenuItemClickListener {
        public void onItemClick(ProfileMenu.Item item);
    }

    public static class ProfileMenuItemViewHolder  extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        ProfileMenuItemViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.image_profile_menu_item);
            this.title = (TextView) view.findViewById(R.id.text_profile_menu_item);
        }
    }

}
