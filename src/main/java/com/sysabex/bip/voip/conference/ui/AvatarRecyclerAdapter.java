/*
 * Themed RecyclerView adapter that inflates one avatar row layout for each item. Its ViewHolder
 * requires each inflated row to contain an iv_avatar view.
 */
package com.sysabex.bip.voip.conference.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

@StabilityInferred(parameters = 0)
public final class AvatarRecyclerAdapter
        extends BipThemeRecyclerViewAdapter {
    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder holder,
                                             int position) {
        AvatarRecyclerAdapter.ViewHolder viewHolder = (AvatarRecyclerAdapter.ViewHolder) holder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent fails here, before any layout inflation is attempted.
        NullChecks.checkNotNullParameter(parent, "parent");
        // The parent is passed so that the row's root layout params are resolved against it.
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_avatar, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        throw null;
    }

    @StabilityInferred(parameters = 0)
    public static final class ViewHolder extends BipThemeRecyclerViewHolder {
        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public final void applyTheme(Theme theme) {
            // Only rejects a null theme. The avatar row keeps the look defined in its layout.
            NullChecks.checkNotNullParameter(theme, "theme");
        }

        public ViewHolder(View view) {
            super(view);
            // The lookup is checked right away, so a layout without iv_avatar fails when the
            // holder is built rather than later during binding.
            View findViewById = view.findViewById(R.id.iv_avatar);
            NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            ImageView imageView = (ImageView) findViewById;
        }
    }
}
