/*
 * Renders chips for selected users, each with an avatar, an alias and an optional remove button.
 * The users list, which setItems can replace, backs both the count and binding. onCreateViewHolder
 * picks one of four layouts from getItemSize and getRemoveIconPosition, and subclasses can
 * override both. Removal is allowed only when a listener was passed in, and remove taps go to a
 * listener object that is given this adapter and the row's holder.
 */
package com.sysabex.bip.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.biputil.ViewUtils;

import java.util.List;

public class GroupSelectedUsersListAdapter extends BipThemeRecyclerViewAdapter {

    /**
     * ItemSize and RemoveIconPosition together select one of four row layouts in
     * onCreateViewHolder.
     */
    public enum ItemSize {
        STANDARD,
        SMALL
    }

    public enum RemoveIconPosition {
        TOP,
        BOTTOM
    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public final TextView aliasText;
        public final CircleFrameImageView avatarView;
        public final View removeView;
        public final View blockedLayout;

        public ViewHolder(View view) {
            super(view);
            this.aliasText = (TextView) view.findViewById(R.id.tv_user_alias);
            this.avatarView = (CircleFrameImageView) view.findViewById(R.id.iv_circle_avatar);
            this.removeView = view.findViewById(R.id.iv_remove);
            this.blockedLayout = view.findViewById(R.id.rl_blocked_layout);
            // Defaults set once per holder: the remove button shows and the blocked overlay stays
            // hidden. Bind later hides the remove button where needed, and this adapter never
            // shows the overlay.
            this.removeView.setVisibility(View.VISIBLE);
            this.blockedLayout.setVisibility(View.GONE);
        }

        @Override
        public final void applyTheme(Theme theme) {
            ThemeUtils.applyTextColor(theme, this.aliasText, R.attr.themeTextPrimaryColor);
        }
    }

    public final boolean matchParentWidth;
    /**
     * May be null. getItemCount then reports an empty list instead of throwing.
     */
    public List<GroupNewSelectedUserInfo> users;
    public final ImageItemsCollector listener;
    public final boolean removable;
    public final boolean useContactAvatar;


    public GroupSelectedUsersListAdapter(List<GroupNewSelectedUserInfo> users, boolean useContactAvatar, boolean matchParentWidth, final ImageItemsCollector listener) {
        super(ThemeManager.INSTANCE.getTheme());
        this.users = users;
        this.listener = listener;
        this.useContactAvatar = useContactAvatar;
        this.matchParentWidth = matchParentWidth;
        // Passing a null listener turns off the remove button for every row.
        removable = (listener != null);
    }

    
    /** The chips (users) under the name the privacy user picker sets them by. */
    public List<GroupNewSelectedUserInfo> getItems() {
        return users;
    }

    /**
     * Swaps the list reference without notifying the adapter, so the caller must notify it before
     * the rows refresh.
     */
    public void setItems(List<GroupNewSelectedUserInfo> items) {
        users = items;
    }

    @Override
    public final int getItemCount() {
        if(null != users) {
            return users.size();
        }
        return 0;
    }

    
    @Override
    public final void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final GroupNewSelectedUserInfo data = users.get(position);
        boolean isBipUser = data.isBipUser();
        String alias;
        // In contact-avatar mode the alias comes from the SMS contact record found by jid, and the
        // avatar call gets only that alias and the isBipUser flag, with jid and photo left null.
        if (useContactAvatar) {
            SmsEntity smsEntity = SmsContract.findByJid(data.getJid());
            alias = smsEntity.name;
            AvatarLoader.loadAvatar(holder.avatarView, null, null, alias, isBipUser);
        } else {
            alias = data.getAlias();
            AvatarLoader.loadAvatar(holder.avatarView, data.getJid(), data.getPhoto(), alias, isBipUser);
        }
        holder.aliasText.setText(alias);
        // Screen readers hear the delete label followed by the alias, so each remove button names
        // its user.
        holder.removeView.setContentDescription(holder.removeView.getContext().getString(R.string.chatContextualMenuDelete) + " " + alias);
        holder.removeView.setOnClickListener(new ApplyClickListener(this, holder, 2));
        // The remove button shows only when a listener exists and the user is not static. For
        // example, with removable true and a static user, the button stays hidden.
        ViewUtils.setVisible((removable && !data.isStatic()), holder.removeView);
    }

    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: SMALL with TOP inflates the small alternative layout. The defaults, STANDARD
        // with TOP, inflate tims_picker_selected_user_alternative_item.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(getItemSize() == ItemSize.SMALL ?
                        (getRemoveIconPosition() == RemoveIconPosition.TOP ? R.layout.tims_picker_selected_user_small_alternative_item : R.layout.tims_picker_selected_user_small_item) :
                        (getRemoveIconPosition() == RemoveIconPosition.TOP ? R.layout.tims_picker_selected_user_alternative_item : R.layout.tims_picker_selected_user_item)
                        , parent, false);
        if (matchParentWidth) {
            // Replaces the inflated params with plain ViewGroup.LayoutParams of full width and
            // wrapped height. Plain LayoutParams carry no margins.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    /**
     * Default size. Subclasses override it to get the small layouts.
     */
    public ItemSize getItemSize() {
        return ItemSize.STANDARD;
    }

    /**
     * Default position. Subclasses override it to get the layouts with the remove icon at the
     * bottom.
     */
    public GroupSelectedUsersListAdapter.RemoveIconPosition getRemoveIconPosition() {
        return GroupSelectedUsersListAdapter.RemoveIconPosition.TOP;
    }
}
