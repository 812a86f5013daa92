/*
 * Base for the sticker settings rows. Each subclass passes its own layout id, and this class
 * inflates that layout into the parent before BipThemeRecyclerViewHolder receives the view.
 */
package com.sysabex.bip.stickers.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.stickers.data.SettingsItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

public abstract class SettingsViewHolder<T extends SettingsItem> extends BipThemeRecyclerViewHolder {
    public SettingsViewHolder(ViewGroup viewGroup, int layoutId) {
        super(inflate(viewGroup, layoutId));
    }

    /**
     * Static because it runs inside the super(...) call. With attachToRoot set to false, the
     * parent only supplies layout params and RecyclerView attaches the view itself.
     */
    private static View inflate(ViewGroup viewGroup, int layoutId) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        NullChecks.checkNotNullExpressionValue(view, "inflate(...)");
        return view;
    }
}
