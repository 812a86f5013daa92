/*
 * Looks up every view of the channels page once from an inflated root and keeps them in final
 * fields. The page has sections for own, followed, popular, suggested and newly created channels,
 * each with a list, and some also have see-all texts and group views. bind is the entry point, and
 * the constructor fails on the first id the layout does not contain.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** The channels page's views (layout fragment_new_channels). */
public final class FragmentNewChannelsBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private, so callers reach it through getRoot.
   */
  @NonNull private final View rootView;
  @NonNull public final LinearLayout topPanel;
  @NonNull public final LinearLayout searchContainer;
  @NonNull public final TextView tvNewChannelDesc;
  @NonNull public final TextView tvNewFirstChannelDesc;
  /**
   * These groups come as a pair for the own-channels section, and this class does not decide which
   * of them is shown.
   */
  @NonNull public final View groupHasOwnChannels;
  @NonNull public final View groupHasNotOwnChannels;
  @NonNull public final BipRecyclerView rvNewChannels;
  @NonNull public final BipThemeImageView ivNewFirstChannel;
  @NonNull public final BipThemeButton btnNewFirstChannel;
  @NonNull public final TextView tvFollowedChannels;
  @NonNull public final TextView tvFollowedChannelsSeeAll;
  @NonNull public final View groupHasFollowedChannels;
  @NonNull public final View groupHasNotFollowedChannels;
  @NonNull public final BipRecyclerView rvFollowedChannels;
  @NonNull public final BipThemeImageView ivFollowedChannels;
  @NonNull public final View groupPopularChannels;
  @NonNull public final TextView tvPopularSeeAll;
  @NonNull public final BipRecyclerView rvPopularChannels;
  @NonNull public final View groupSuggestedChannels;
  @NonNull public final TextView tvSuggestedSeeAll;
  @NonNull public final BipRecyclerView rvSuggestedChannels;
  @NonNull public final View groupNewlyCreatedChannels;
  @NonNull public final TextView tvNewlyCreatedSeeAll;
  @NonNull public final BipRecyclerView rvNewlyCreatedChannels;

  private FragmentNewChannelsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The lookups run in field order, so when several ids are absent only the first one is named
    // in the exception.
    topPanel = find(rootView, R.id.top_panel);
    searchContainer = find(rootView, R.id.search_container);
    tvNewChannelDesc = find(rootView, R.id.tv_new_channel_desc);
    tvNewFirstChannelDesc = find(rootView, R.id.tv_new_first_channel_desc);
    groupHasOwnChannels = find(rootView, R.id.group_has_own_channels);
    groupHasNotOwnChannels = find(rootView, R.id.group_has_not_own_channels);
    rvNewChannels = find(rootView, R.id.rv_new_channels);
    ivNewFirstChannel = find(rootView, R.id.iv_new_first_channel);
    btnNewFirstChannel = find(rootView, R.id.btn_new_first_channel);
    tvFollowedChannels = find(rootView, R.id.tv_followed_channels);
    tvFollowedChannelsSeeAll = find(rootView, R.id.tv_followed_channels_see_all);
    groupHasFollowedChannels = find(rootView, R.id.group_has_followed_channels);
    groupHasNotFollowedChannels = find(rootView, R.id.group_has_not_followed_channels);
    rvFollowedChannels = find(rootView, R.id.rv_followed_channels);
    ivFollowedChannels = find(rootView, R.id.iv_followed_channels);
    // The popular, suggested and newly created sections each have a group, a see-all text and a
    // list.
    groupPopularChannels = find(rootView, R.id.group_popular_channels);
    tvPopularSeeAll = find(rootView, R.id.tv_popular_see_all);
    rvPopularChannels = find(rootView, R.id.rv_popular_channels);
    groupSuggestedChannels = find(rootView, R.id.group_suggested_channels);
    tvSuggestedSeeAll = find(rootView, R.id.tv_suggested_see_all);
    rvSuggestedChannels = find(rootView, R.id.rv_suggested_channels);
    groupNewlyCreatedChannels = find(rootView, R.id.group_newly_created_channels);
    tvNewlyCreatedSeeAll = find(rootView, R.id.tv_newly_created_see_all);
    rvNewlyCreatedChannels = find(rootView, R.id.rv_newly_created_channels);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      // getResourceName gives the package:type/name form, so the message for an absent top_panel
      // ends in id/top_panel.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }

  @NonNull
  public static FragmentNewChannelsBinding bind(@NonNull View rootView) {
    return new FragmentNewChannelsBinding(rootView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
