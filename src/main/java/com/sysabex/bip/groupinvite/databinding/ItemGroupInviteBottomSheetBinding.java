/*
 * Holds the views of one invite-list row, the root LinearLayout with an avatar image and a name
 * text view, so a holder reaches them without further lookups; getRoot hands the root to the view
 * system.
 */
package com.sysabex.bip.groupinvite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

public final class ItemGroupInviteBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleFrameImageView avatarView;

  @NonNull
  public final AppCompatTextView nameView;

  public ItemGroupInviteBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CircleFrameImageView avatarView, @NonNull AppCompatTextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
