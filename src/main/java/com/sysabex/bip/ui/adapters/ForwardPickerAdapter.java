/*
 * Shows the chips for targets picked to forward to. The adapter's own selectedItems list backs
 * both the item count and the binding. A bound item is either a PickerContactItem, whose jid kind
 * decides how the avatar loads and whether a type badge shows, or the TimeOption.myStatus entry,
 * shown with a story icon and title. Close-icon taps go to listener objects that hold this
 * adapter. removeItem deletes an entry and notifies only that position, so RecyclerView animates
 * just that row.
 */
package com.sysabex.bip.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.selectors.SelectorFactory;
import com.sysabex.bip.ui.chat.forward.ForwardCallback;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.data.util.JidUtils;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class ForwardPickerAdapter extends BipThemeRecyclerViewAdapter {
    /**
     * This list is owned by the adapter. Code that adds to it directly must notify the adapter
     * itself, because in this class only removeItem sends notifications.
     */
    public final ArrayList<PickerItem> selectedItems;
    public final ForwardCallback forwardCallback;

    public ForwardPickerAdapter(ForwardCallback forwardCallback2) {
        super(ThemeManager.INSTANCE.getTheme());
        this.forwardCallback = forwardCallback2;
        this.selectedItems = new ArrayList<>();
    }


    @Override
    public final void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(holder, "viewHolder");
        PickerItem pickerItem = this.selectedItems.get(position);
        NullChecks.checkNotNullParameter(pickerItem, "pickerItem");
        // The badge is hidden first so a recycled row never keeps an old badge. Only the broadcast
        // branch turns it on again.
        ViewUtils.setVisible(false, holder.typeIcon);
        if (pickerItem instanceof PickerContactItem) {
            PickerContactItem contactItem = (PickerContactItem) pickerItem;
            String jid = contactItem.jid;
            // The first matching check wins. Bip users pass their alias to the avatar loader,
            // while group, channel, SMS and broadcast jids pass a null alias and a different last
            // argument. A jid that matches none of these checks gets no avatar load at all.
            if (JidUtils.isBipUser(jid)) {
                AvatarLoader.load(holder.photoView, contactItem.jid, contactItem.photo, contactItem.alias, false, false, null, null, false, 248);
            } else if (JidUtils.isGroupJid(jid)) {
                AvatarLoader.load(holder.photoView, contactItem.jid, contactItem.photo, null, false, false, null, null, false, 252);
            } else if (JidUtils.isChannelJid(jid)) {
                AvatarLoader.load(holder.photoView, contactItem.jid, contactItem.photo, null, false, false, null, null, false, 252);
            } else if (JidUtils.isSmsJid(jid)) {
                AvatarLoader.load(holder.photoView, contactItem.jid, contactItem.photo, null, false, false, null, null, false, 252);
            } else if (JidUtils.isBroadcastJid(jid)) {
                AvatarLoader.load(holder.photoView, contactItem.jid, contactItem.photo, null, false, false, null, null, false, 252);
                // Broadcast targets get a badge built from the channel drawable attribute of the
                // current theme.
                holder.typeIcon.setImageDrawable(SelectorFactory.create(theme, ChannelAttrRes.themeStyleConversationChannelDrawable));
                ViewUtils.setVisible(true, holder.typeIcon);
            }
            // Contact rows pass no tint attribute, while the status row passes themeActionColor.
            ThemeUtils.applyTint(theme, holder.photoView, (Integer) null);
            holder.titleView.setText(contactItem.alias);
            // The close listener carries the contact item, so a tap can say which entry to remove.
            holder.closeIcon.setOnClickListener(new ApplyClickListener(this, pickerItem, 1));
            // Returning here keeps a contact item from reaching the status check below.
            return;
        }
        if (NullChecks.areEqual(pickerItem, TimeOption.myStatus)) {
            ViewUtils.setVisible(false, holder.typeIcon);
            holder.photoView.setImageResource(R.drawable.ic_story);
            ThemeUtils.applyTint(theme, holder.photoView, Integer.valueOf(R.attr.themeActionColor));
            holder.titleView.setText(R.string.story_my_status);
            // This close listener is built from the adapter alone with no item, because there is
            // only one status entry.
            holder.closeIcon.setOnClickListener(new AdapterClickListener(this, 1));
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate2 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_selected_item, parent, false);
        NullChecks.checkNotNull(inflate2);
        return new ViewHolder(inflate2);
    }


    @Override
    public final int getItemCount() {
        return this.selectedItems.size();
    }


    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public static final int TYPE_ITEM = 0;
        public final TextView titleView;
        public final CircleFrameImageView photoView;
        public final ImageView closeIcon;
        public final ImageView typeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv_item_forward_selected_item_title);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.iv_item_forward_selected_item_photo);
            NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.photoView = (CircleFrameImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.iv_item_forward_selected_item_close);
            NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.closeIcon = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.iv_item_forward_selected_item_type);
            NullChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.typeIcon = (ImageView) findViewById4;
        }


        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ThemeUtils.applyTextColor(theme, this.titleView, R.attr.themeTextPrimaryColor);
        }
    }

    /**
     * Finds the first entry that is equal to pickerItem. If none is found, it returns false and
     * notifies nothing. Example: with [A, B, C], removing B finds index 1, removes it, calls
     * notifyItemRemoved(1) and returns true, leaving [A, C].
     */
    public final boolean removeItem(PickerItem pickerItem) {
        ArrayList<PickerItem> arrayList = this.selectedItems;
        int idx = arrayList.indexOf(pickerItem);
        if (idx >= 0) {
            arrayList.remove(idx);
            notifyItemRemoved(idx);
        }
        return idx >= 0;
    }
}
