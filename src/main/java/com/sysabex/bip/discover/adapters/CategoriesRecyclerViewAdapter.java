/*
 * Shows a list of services as themed rows, each with a circular icon, name, description and follow
 * button. onCreateViewHolder inflates a row, and its ViewHolder looks up the child views once.
 * bindViewHolder fills those views from the ServiceEntity at the position and attaches one
 * listener to the row and one to the button. Both listeners receive the same AtomicReference to
 * that entity. The button's label and selected state come from the static updateFollowButton,
 * which can be called again outside a bind.
 */
package com.sysabex.bip.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.discover.DiscoverAttrs;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.DiscoverStrings;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.theme.widgets.BipThemeLinearLayout;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.data.discover.ServiceEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CategoriesRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {
    public final Context context;
    /**
     * Raw list; each element is cast to ServiceEntity at bind time, so an element of another type
     * fails there with ClassCastException.
     */
    public List items;

    public CategoriesRecyclerViewAdapter(Context context, List items) {
        // The theme is read from the shared ThemeManager once, at construction.
        super(ThemeManager.instance.getTheme());
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(DiscoverLayouts.service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        CategoriesRecyclerViewAdapter.ViewHolder holder2 = (CategoriesRecyclerViewAdapter.ViewHolder) holder;
        // A fresh reference is made on each bind and handed to both listeners below, so they hold
        // the same entity for this position.
        AtomicReference<ServiceEntity> item = new AtomicReference<>((ServiceEntity) items.get(position));

        // The icon is loaded only when the entity has an icon and ViewUtils.isValidContext accepts
        // the context; circleCrop crops it to a circle.
        if (item.get().getIcon() != null) {
            if (ViewUtils.isValidContext(context, true)) {
                ((GlideRequests) Glide.with(context))
                        .load(item.get().getIcon())
                        .circleCrop()
                        .into(holder2.icon);
            }
        }

        holder2.name.setText(item.get().getName());

        String desc = item.get().getDesc();
        holder2.desc.setText(desc);

        // Button label and selected state are set from the entity's subscription and registered
        // flags before any listener is attached.
        ViewHolder.updateFollowButton(holder2, item.get(), theme);

        // The row gets an a_2 listener built from this adapter, the item reference and the code 7.
        View.OnClickListener clickListener1 = new com.google.android.material.snackbar.a_2(this, item, 7);

        holder2.wrapper.setOnClickListener(clickListener1);

        // The follow listener also receives the holder and the same theme just passed to
        // updateFollowButton.
        View.OnClickListener clickListener2 = new CategoryFollowClickListener(this, item, holder2, theme, 0);

        holder2.followButton.setOnClickListener(clickListener2);
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so a change to the list shows only after the adapter is notified.
        return items.size();
    }


    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public final CircleFrameImageView icon;
        public final TextView name;
        public final TextView desc;
        public final BipThemeButton followButton;
        public final BipThemeLinearLayout wrapper;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(DiscoverIds.serviceImage);
            this.name = view.findViewById(DiscoverIds.serviceName);
            this.desc = view.findViewById(DiscoverIds.serviceDesc);
            this.followButton = view.findViewById(DiscoverIds.followButton);
            this.wrapper = view.findViewById(DiscoverIds.serviceCategoryItemWrapper);
        }

        /**
         * Recolors the name and description from theme attributes and themes the wrapper; the
         * follow button is themed in updateFollowButton instead.
         */
        @Override
        public void applyTheme(Theme theme) {
            ThemeUtils.applyTextColor(theme, this.name, DiscoverAttrs.themeNewDiscoverCategoryHeaderTextColor);
            ThemeUtils.applyTextColor(theme, this.desc, DiscoverAttrs.themeNewDiscoverCategoryDescTextColor);
            this.wrapper.applyTheme(theme);
        }

        /**
         * Three states: a registered subscription service shows the unfollow text and is selected;
         * an unregistered one shows the follow text and is unselected; a non-subscription service
         * shows the send-message text and is always selected. applyTheme runs last, after the
         * selected state is set.
         */
        public static void updateFollowButton(ViewHolder holder, ServiceEntity item, Theme theme) {
            BipThemeButton followButton = holder.followButton;
            if (item.getSubscription()) {
                followButton.setText(item.getRegistered() ? DiscoverStrings.New_Discover_UnFollow : DiscoverStrings.New_Discover_Follow);
                followButton.setSelected(item.getRegistered());
            } else {
                followButton.setText(DiscoverStrings.new_discover_send_msg);
                followButton.setSelected(true);
            }
            followButton.applyTheme(theme);
        }
    }
}
