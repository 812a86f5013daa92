/*
 * View binding for the all-channels screen. bind looks up each required child of an inflated
 * ConstraintLayout by id and fails with the id's resource name if any is absent. Otherwise it
 * wraps the toolbar back button, title, subtitle, channel list and search container in one object
 * whose root is the layout.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

public final class FragmentAllChannelsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BipThemeImageView btnToolbarBack;

  @NonNull
  public final BipRecyclerView rvAllChannels;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final BipTextView tvToolbarSubtitle;

  @NonNull
  public final BipTextView tvToolbarTitle;

  public FragmentAllChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BipThemeImageView btnToolbarBack, @NonNull BipRecyclerView rvAllChannels,
      @NonNull LinearLayout searchContainer, @NonNull BipTextView tvToolbarSubtitle,
      @NonNull BipTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.rvAllChannels = rvAllChannels;
    this.searchContainer = searchContainer;
    this.tvToolbarSubtitle = tvToolbarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllChannelsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. Breaking out of this labeled block therefore
    // leaves id naming the first missing view, which the error below reports.
    missingId: {
      id = ChannelIdRes.btn_toolbar_back;
      BipThemeImageView btnToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = ChannelIdRes.rv_all_channels;
      BipRecyclerView rvAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvAllChannels == null) {
        break missingId;
      }

      id = ChannelIdRes.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The search icon and the search text must both be present for bind to succeed, but neither
      // is passed to the constructor or kept as a field.
      id = ChannelIdRes.search_icon;
      BipImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ChannelIdRes.search_text;
      BipThemeTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = ChannelIdRes.tv_toolbar_subtitle;
      BipTextView tvToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSubtitle == null) {
        break missingId;
      }

      id = ChannelIdRes.tv_toolbar_title;
      BipTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other class throws
      // ClassCastException, even after all the lookups have succeeded.
      return new FragmentAllChannelsBinding((ConstraintLayout) rootView, btnToolbarBack,
          rvAllChannels, searchContainer, tvToolbarSubtitle, tvToolbarTitle);
    }
    // getResourceName gives the readable name of the id that was not found, so the message reports
    // that name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
