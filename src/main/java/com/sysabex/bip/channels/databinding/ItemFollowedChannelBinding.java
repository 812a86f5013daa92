/*
 * Keeps the views of one followed-channel card: an image and three texts.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;

/** Binding for one followed-channel card (item_followed_channel). The root view is also exposed as cardView. */
public final class ItemFollowedChannelBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BipThemeImageView channelImage;

  @NonNull
  public final BipThemeTextView infoText;

  @NonNull
  public final BipThemeTextView subtitleText;

  @NonNull
  public final BipThemeTextView titleText;

  /**
   * The constructor stores rootView and cardView separately and does not check that they are the
   * same object, so whoever builds the binding must pass the root twice.
   */
  public ItemFollowedChannelBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BipThemeImageView channelImage, @NonNull BipThemeTextView infoText,
      @NonNull BipThemeTextView subtitleText, @NonNull BipThemeTextView titleText) {
    this.rootView = rootView;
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
}
