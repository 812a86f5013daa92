/*
 * Holds a LinearLayout root together with a channel image and a name label. This binding has no
 * bind or inflate method, so callers must pass the views they have already found to the
 * constructor.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.components.BipImageView;

public final class ItemMyChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BipImageView channelImage;

  @NonNull
  public final TextView channelName;

  public ItemMyChannelBinding(@NonNull LinearLayout rootView,
      @NonNull BipImageView channelImage, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
