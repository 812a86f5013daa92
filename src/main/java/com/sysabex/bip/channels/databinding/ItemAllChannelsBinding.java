/*
 * View binding for one card in the all-channels list. inflate creates the item layout, and bind
 * resolves its action button, image and three text views, throwing with the resource name of the
 * first one missing. The card root appears twice, as both rootView and cardView.
 */
package com.sysabex.bip.channels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.channels.ChannelLayoutIds;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;

public final class ItemAllChannelsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BipThemeButton btnAction;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BipImageView channelImage;

  @NonNull
  public final BipThemeTextView infoText;

  @NonNull
  public final BipThemeTextView subtitleText;

  @NonNull
  public final BipThemeTextView titleText;

  public ItemAllChannelsBinding(@NonNull CardView rootView, @NonNull BipThemeButton btnAction,
      @NonNull CardView cardView, @NonNull BipImageView channelImage,
      @NonNull BipThemeTextView infoText, @NonNull BipThemeTextView subtitleText,
      @NonNull BipThemeTextView titleText) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardView = cardView;
    this.channelImage = channelImage;
    this.infoText = infoText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the parent attaches the view itself. The parent is used only for
    // layout parameters and may be null.
    View root = inflater.inflate(ChannelLayoutIds.item_all_channels, parent, false);
    return bind(root);
  }

  @NonNull
  private static ItemAllChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ChannelIdRes.btn_action;
      BipThemeButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The card is the root itself rather than a looked-up child, so it needs no null check. A
      // root of any other class throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      // The image and text lookups follow the same pattern, with id set first so that a failed
      // lookup reports which view was missing.
      id = ChannelIdRes.iv_item_all_channels;
      BipImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = ChannelIdRes.tv_info_all_channels;
      BipThemeTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ChannelIdRes.tv_subtitle_all_channels;
      BipThemeTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ChannelIdRes.tv_title_all_channels;
      BipThemeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and cardView are the same object.
      return new ItemAllChannelsBinding((CardView) rootView, btnAction, cardView, channelImage,
          infoText, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
