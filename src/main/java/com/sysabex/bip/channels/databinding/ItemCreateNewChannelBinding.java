/*
 * Keeps the views of the create-channel entry, passed in already found by whoever inflates it.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;

/** The "create channel" entry of the user's own channels (layout item_create_new_channel). */
public final class ItemCreateNewChannelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout cardView;
  @NonNull public final BipImageView iconImage;
  @NonNull public final BipThemeTextView titleText;

  public ItemCreateNewChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardView,
      @NonNull BipImageView iconImage, @NonNull BipThemeTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
