/*
 * Lists the users of a group invite, one row per GroupInviteUser with avatar and name.
 * onCreateViewHolder inflates the row layout and wraps its two child views in an
 * ItemGroupInviteBottomSheetBinding, failing with a message that names the first view it could not
 * find. bindViewHolder loads each user's avatar through the shared loader and sets the name, and
 * the holder only applies the theme's text colour to that name.
 */
package com.sysabex.bip.groupinvite.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.groupinvite.GroupInviteColors;
import com.sysabex.bip.groupinvite.GroupInviteIds;
import com.sysabex.bip.groupinvite.GroupInviteLayouts;
import com.sysabex.bip.groupinvite.data.entities.GroupInviteUser;
import com.sysabex.bip.groupinvite.databinding.ItemGroupInviteBottomSheetBinding;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.utils.avatar.AvatarImageLoader;
import com.sysabex.bip.image.AvatarLoader;

import java.util.Objects;

public final class GroupInviteDetailUserAdapter extends BipThemeRecyclerViewListAdapter<GroupInviteUser, GroupInviteDetailUserAdapter.GroupInviteDetailUserViewHolder> {

    public final AvatarLoader avatarLoader;

    public GroupInviteDetailUserAdapter(AvatarLoader avatarLoader) {
        super(0);
        this.avatarLoader = avatarLoader;
    }

    @Override
    public boolean areItemsTheSame(@NonNull GroupInviteUser oldItem, @NonNull GroupInviteUser newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull GroupInviteUser oldItem, @NonNull GroupInviteUser newItem) {
        // Content is judged by id alone; Objects.equals also counts two null ids as equal.
        return Objects.equals(oldItem.id, newItem.id);
    }

    @NonNull
    @Override
    public GroupInviteDetailUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(GroupInviteLayouts.item_group_invite_bottom_sheet, parent, false);
        // id of the child view being looked up, reported if it is missing
        int viewId = GroupInviteIds.iv_user_avatar;
        final CircleFrameImageView avatarView = ViewBindings.findChildViewById(view, viewId);
        if (avatarView != null) {
            // viewId moves on before each lookup, so a missing avatar makes the error name
            // iv_user_avatar, and a missing name alone makes it name tv_user_name.
            viewId = GroupInviteIds.tv_user_name;
            final AppCompatTextView nameView = ViewBindings.findChildViewById(view, viewId);
            if (nameView != null) {
                // The cast needs the layout's root to be a LinearLayout.
                return new GroupInviteDetailUserViewHolder(
                        new ItemGroupInviteBottomSheetBinding((LinearLayout) view, avatarView, nameView));
            }
        }
        // Reached only when a lookup returned null; getResourceName turns viewId into its resource
        // name for the message.
        final String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bindViewHolder(@NonNull Theme theme, @NonNull GroupInviteDetailUserViewHolder holder, int position) {

        // avatarLoader is cast to AvatarImageLoader on each bind, so the adapter needs that
        // implementation; the user's id, avatar URL and name go with the target view.
        final GroupInviteUser item = getItemAt(position);
        ((AvatarImageLoader) this.avatarLoader).loadAvatar(holder.binding.avatarView, item.id, item.avatarUrl, item.name);
        holder.binding.nameView.setText(item.name);
    }

    public final class GroupInviteDetailUserViewHolder extends BipThemeRecyclerViewHolder {

        public final ItemGroupInviteBottomSheetBinding binding;

        public GroupInviteDetailUserViewHolder(final ItemGroupInviteBottomSheetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void applyTheme(@NonNull Theme theme) {
            ThemeUtils.applyTextColor(theme, binding.nameView, GroupInviteColors.themeChatPrimaryColor);
        }
    }
}
