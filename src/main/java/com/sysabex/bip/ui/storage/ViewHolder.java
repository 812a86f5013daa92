/*
 * Holds the views of one chat row in a storage list: the constructor finds five child views by id
 * once, and applyTheme later recolours only the row background and the chat name.
 */
package com.sysabex.bip.ui.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

@StabilityInferred(parameters = 0)
public final class ViewHolder extends BipThemeRecyclerViewHolder {
    public final CircleFrameImageView avatarView;
    public final ImageView badgeView;
    public final ConstraintLayout itemLayout;
    public final TextView nameView;
    public final TextView sizeView;

    public ViewHolder(View view) {
        super(view);
        // Each lookup passes through NullChecks before its cast, so the inflated layout must
        // contain all five ids; a cast throws ClassCastException if the view under an id has a
        // different type.
        View findViewById = view.findViewById(R.id.iv_chat_avatar);
        NullChecks.requireNonNullExpression(findViewById, "findViewById(...)");
        this.avatarView = (CircleFrameImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_chat_name);
        NullChecks.requireNonNullExpression(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_chat_size);
        NullChecks.requireNonNullExpression(findViewById3, "findViewById(...)");
        this.sizeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.item_chat);
        NullChecks.requireNonNullExpression(findViewById4, "findViewById(...)");
        this.itemLayout = (ConstraintLayout) findViewById4;
        View findViewById5 = view.findViewById(R.id.ivBadge);
        NullChecks.requireNonNullExpression(findViewById5, "findViewById(...)");
        this.badgeView = (ImageView) findViewById5;
    }

    @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
    public final void applyTheme(Theme theme) {
        NullChecks.requireNonNullParameter(theme, "theme");
        // Only the row background and the name colour follow the theme; the size text, avatar and
        // badge are left untouched here.
        ThemeUtils.applyBackground(theme, this.itemLayout, R.attr.themeSelectableItemBackground);
        ThemeUtils.applyTextColor(theme, this.nameView, R.attr.themeChatPrimaryColor);
    }
}
