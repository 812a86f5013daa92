/*
 * Shows emergency contacts as a themed list of EmergencyUserModel rows. The diff callbacks treat
 * two rows as the same item when their jids match and as unchanged when the whole models are
 * equal. onCreateViewHolder inflates the row and checks for each required child in turn, throwing
 * with the name of the first one missing. onBindThemedViewHolder fills the name and avatar and
 * attaches click and long-click listeners that carry the row's model. The ViewHolder reapplies
 * theme colors when the theme changes.
 */
package com.sysabex.bip.ui.emergency.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.databinding.EmergencyCallingListItemBinding;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.stickers.settings.ItemLongClickListener;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeLinearLayout;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment;

@StabilityInferred(parameters = 0)
public final class EmergencyCallingAdapter extends BipThemeRecyclerViewListAdapter {
    /**
     * The constructor takes the EmergencyFragment, so that fragment is the one that receives row
     * clicks.
     */
    public final EmergencyUserClickListener listener;

    public EmergencyCallingAdapter(EmergencyFragment listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        EmergencyUserModel oldModel = (EmergencyUserModel) oldItem;
        EmergencyUserModel newModel = (EmergencyUserModel) newItem;
        // Uses EmergencyUserModel.equals, so any change in alias, flag or photo marks the row as
        // changed.
        return NullChecks.areEqual(oldModel, newModel);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        EmergencyUserModel oldModel = (EmergencyUserModel) oldItem;
        EmergencyUserModel newModel = (EmergencyUserModel) newItem;
        // Example: the same jid with a new alias gives true here but false in areContentsTheSame,
        // so the row is rebound in place rather than removed and inserted.
        return NullChecks.areEqual(oldModel.jid, newModel.jid);
    }

    @Override
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EmergencyUserModel item = (EmergencyUserModel) getItem(position);
        // A null item leaves the holder without new text, avatar or listeners.
        if (item != null) {
            EmergencyCallingListItemBinding binding = holder.binding;
            binding.tvName.setText(item.alias);
            CircleFrameImageView avatarView = binding.ivEmgUserAvatar;
            AvatarLoader.loadAvatar(avatarView, item.jid, item.userPhoto, item.alias, false, false, null, null, false,
                    248);
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item, 3));
            // The row and the phone icon both get an EmergencyItemClickListener for the same item,
            // told apart only by the last argument, 0 or 1.
            holder.itemView.setOnClickListener(new EmergencyItemClickListener(this, item, 0));
            EmergencyItemClickListener phoneClickListener = new EmergencyItemClickListener(this, item, 1);
            binding.icEmgPhone.setOnClickListener(phoneClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(com.sysabex.bip.R.layout.emergency_calling_list_item,
                parent, false);
        // missingId always holds the id being looked up, so a failed lookup reports that id; for
        // example, a layout without ic_emg_phone throws with ic_emg_phone's name.
        int missingId = com.sysabex.bip.R.id.emg_user_image_container;
        if ((RelativeLayout) ViewBindings.findChildViewById(view, com.sysabex.bip.R.id.emg_user_image_container)
                != null) {
            missingId = com.sysabex.bip.R.id.ic_emg_phone;
            ImageView phoneIcon = (ImageView) ViewBindings.findChildViewById(view, com.sysabex.bip.R.id.ic_emg_phone);
            if (phoneIcon != null) {
                missingId = com.sysabex.bip.R.id.iv_emg_user_avatar;
                CircleFrameImageView avatarView = (CircleFrameImageView) ViewBindings.findChildViewById(view,
                        com.sysabex.bip.R.id.iv_emg_user_avatar);
                if (avatarView != null) {
                    missingId = com.sysabex.bip.R.id.tv_name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, com.sysabex.bip.R.id.tv_name);
                    if (nameView != null) {
                        // The inflated root must be a BipThemeLinearLayout and is passed to the
                        // binding in two places.
                        BipThemeLinearLayout root = (BipThemeLinearLayout) view;
                        EmergencyCallingListItemBinding binding = new EmergencyCallingListItemBinding(root, phoneIcon,
                                avatarView, nameView, root);
                        return new ViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Throws at creation instead of returning a holder with missing views, naming the missing
        // resource in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final EmergencyCallingListItemBinding binding;

        public ViewHolder(EmergencyCallingListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public final void applyTheme(Theme theme) {
            EmergencyCallingListItemBinding binding = this.binding;
            // Colors the name with the theme's primary text color attribute, then themes the row
            // container.
            ThemeUtils.applyTextColor(theme, binding.tvName, com.sysabex.bip.R.attr.themeTextPrimaryColor);
            binding.emergencyCallingItem.applyTheme(theme);
        }
    }
}
