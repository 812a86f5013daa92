/*
 * Wraps one inflated call-detail row so the adapter can fill its views through binding. It
 * recolours the row from the active theme: the call-type label takes the primary text colour and
 * the time label the secondary one.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.databinding.ItemP2pCallDetailBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

@StabilityInferred(parameters = 0)
public final class P2PCallItemHolder extends BipThemeRecyclerViewHolder {
    public final ItemP2pCallDetailBinding binding;

    public P2PCallItemHolder(ItemP2pCallDetailBinding binding) {
        // The binding's root view becomes the holder's item view, so RecyclerView recycles the
        // whole row as one unit.
        super(binding.rootView);
        this.binding = binding;
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        ItemP2pCallDetailBinding itemP2pCallDetailBinding = this.binding;
        ThemeUtils.setTextColor(theme, R.attr.themeTextPrimaryColor, itemP2pCallDetailBinding.tvCallType);
        ThemeUtils.setTextColor(theme, R.attr.themeTextSecondaryColor, itemP2pCallDetailBinding.tvTime);
    }
}
