/*
 * Shows the users selected so far as rows with an avatar, an alias and a remove button. Rows are
 * matched by jid for identity and by full equality for content. onCreateViewHolder inflates a row
 * and checks each required child view before wrapping it in an ItemSelectedUserBinding.
 * onBindThemedViewHolder then fills that binding with alias and avatar strings that are never
 * null.
 */
package com.sysabex.bip.userselection.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.emoji.view.EmojiTextView;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.translate.adapters.LanguageClickListener;
import com.sysabex.bip.user_selected.AttrIds;
import com.sysabex.bip.user_selected.LayoutIds;
import com.sysabex.bip.user_selected.UserSelectedId;
import com.sysabex.bip.user_selected.UserSelectedString;
import com.sysabex.bip.user_selected.databinding.ItemSelectedUserBinding;
import com.sysabex.bip.userselection.data.UserItem;
import com.sysabex.bip.utils.avatar.AvatarImageLoader;
import com.sysabex.bip.image.AvatarLoader;

import kotlin.jvm.functions.RowClickListener;

public final class SelectedUserAdapter extends BipThemeRecyclerViewListAdapter {
    public final AvatarLoader avatarLoader;
    /**
     * Callback given at construction for removing a user; this class only stores it.
     */
    public final RowClickListener onRemoveClick;

    public SelectedUserAdapter(AvatarLoader avatarLoader, RowClickListener kVar) {
        // The base adapter gets the theme id that is current when this adapter is built.
        super(ThemeManager.instance.currentThemeId());
        this.onRemoveClick = kVar;
        this.avatarLoader = avatarLoader;
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        UserItem userItem = (UserItem) obj;
        UserItem userItem2 = (UserItem) obj2;
        NullChecks.requireNonNullParameter(userItem, "oldItem");
        NullChecks.requireNonNullParameter(userItem2, "newItem");
        return NullChecks.areEqual(userItem, userItem2);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        UserItem userItem = (UserItem) obj;
        UserItem userItem2 = (UserItem) obj2;
        NullChecks.requireNonNullParameter(userItem, "oldItem");
        NullChecks.requireNonNullParameter(userItem2, "newItem");
        // Identity is the jid alone, so a changed alias or avatar for the same jid counts as a
        // content change rather than a new row.
        return NullChecks.areEqual(userItem.jid, userItem2.jid);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int i) {
        ViewHolder viewHolder = (ViewHolder) bipThemeRecyclerViewHolder;
        NullChecks.requireNonNullParameter(theme, "theme");
        NullChecks.requireNonNullParameter(viewHolder, "viewHolder");
        // getItem can yield null here; such a row is left as it was, keeping whatever the recycled
        // holder last showed.
        UserItem userItem = (UserItem) getItem(i);
        if (userItem != null) {
            String str = userItem.alias;
            // A null alias or avatar becomes an empty string before reaching the loader and the
            // views.
            String str2 = "";
            if (str == null) {
                str = "";
            }
            // The avatar loader is cast to AvatarImageLoader below, so the AvatarLoader given to
            // the constructor must be of that type or binding throws ClassCastException.
            String str3 = userItem.avatar;
            if (str3 != null) {
                str2 = str3;
            }
            ((AvatarImageLoader) this.avatarLoader).loadAvatar(viewHolder.binding.ivCircleAvatar, userItem.jid, str2, str);
            // Joins the delete label, a space and the alias: for alias "Ann" it is the label
            // followed by " Ann", and for a null alias the label plus a trailing space.
            viewHolder.binding.ivRemove.setContentDescription(viewHolder.binding.rootView.getContext().getString(UserSelectedString.chatContextualMenuDelete) + " " + str);
            // A new listener bound to this adapter and the current item is set on each bind, so a
            // recycled holder never acts on the user it showed before.
            viewHolder.binding.ivRemove.setOnClickListener(new LanguageClickListener(this, userItem, 1));
            viewHolder.binding.tvUserAlias.setText(str);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_selected_user, viewGroup, false);
        // i2 always holds the id being checked, so when a lookup fails the chain falls through
        // with that id and the exception names it; for example, a layout without iv_remove reports
        // iv_remove, not a later view.
        int i2 = UserSelectedId.guideline;
        // The guideline and blocked-layout views are only checked for presence; the binding keeps
        // the root, avatar, remove icon and alias.
        if (((Guideline) ViewBindings.findChildViewById(inflate, i2)) != null) {
            i2 = UserSelectedId.iv_circle_avatar;
            CircleFrameImageView bipCircleFrameImageView = (CircleFrameImageView) ViewBindings.findChildViewById(inflate, i2);
            if (bipCircleFrameImageView != null) {
                i2 = UserSelectedId.iv_remove;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, i2);
                if (appCompatImageView != null) {
                    i2 = UserSelectedId.rl_blocked_layout;
                    BipThemeImageView bipThemeImageView = (BipThemeImageView) ViewBindings.findChildViewById(inflate, i2);
                    if (bipThemeImageView != null) {
                        i2 = UserSelectedId.tv_user_alias;
                        EmojiTextView emojiTextView = (EmojiTextView) ViewBindings.findChildViewById(inflate, i2);
                        if (emojiTextView != null) {
                            // The inflated root is cast to ConstraintLayout, so the layout's top
                            // element must be one.
                            return new ViewHolder(new ItemSelectedUserBinding((ConstraintLayout) inflate, bipCircleFrameImageView, appCompatImageView, emojiTextView));
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wraps one row binding; the binding's root is the holder's item view.
     */
    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final ItemSelectedUserBinding binding;

        public ViewHolder(ItemSelectedUserBinding itemSelectedUserBinding) {
            super(itemSelectedUserBinding.rootView);
            NullChecks.requireNonNullExpression(itemSelectedUserBinding.rootView, "getRoot(...)");
            this.binding = itemSelectedUserBinding;
        }

        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public final void applyTheme(Theme theme) {
            NullChecks.requireNonNullParameter(theme, "theme");
            // Only the alias text colour follows the theme.
            ThemeUtils.applyTextColor(theme, this.binding.tvUserAlias, AttrIds.themeTextPrimaryColor);
        }
    }
}
